/*
 * Shows the auth-code screen. xUtils inflates the layout named in @ContentView and fills each
 * @ViewInject field with the view of that id. The binding-cellphone text is then removed from the
 * layout. Only view setup happens here; no listeners are attached.
 */
package com.midevan.market.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_got_authcode)
public class AuthCodeFragment extends Fragment {

    @ViewInject(R.id.got_authcode_account_tv)
    private TextView accountTv;

    @ViewInject(R.id.athucode_phone_number_et)
    private EditText phoneNumberEt;

    @ViewInject(R.id.authcode_getcode_tv)
    private TextView getCodeTv;

    @ViewInject(R.id.athucode_input_code_et)
    private EditText inputCodeEt;

    @ViewInject(R.id.authcode_confirm_btn)
    private Button confirmBtn;

    @ViewInject(R.id.authcode_binding_cellphone_tv)
    private TextView bindingCellphoneTv;

    private boolean viewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        View view = x.view().inject(this, inflater, container);
        // This must run after the injection above, because bindingCellphoneTv stays null until
        // xUtils assigns it.
        hideBindingCellphone();
        return view;
    }

    private void hideBindingCellphone() {
        bindingCellphoneTv.setVisibility(View.GONE);
    }
}
