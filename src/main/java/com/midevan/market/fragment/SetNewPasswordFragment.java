/*
 * Shows the change-password layout with its old-password row hidden, so the same layout serves for
 * setting a new password. The xUtils @ContentView and @ViewInject annotations supply the view and
 * the oldPsLayout field.
 */
package com.midevan.market.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midevan.market.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_change_pssword)
public class SetNewPasswordFragment extends Fragment {

    private final String fragmentName = "SetNewPasswordFragment";
    @ViewInject(R.id.change_ps_oldps_ll)
    private LinearLayout oldPsLayout;
    private boolean initialized = false;

    public SetNewPasswordFragment() {    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initialized = true;
        // The inject call inflates the @ContentView layout and fills the @ViewInject fields, so it
        // must run before hideOldPassword touches oldPsLayout.
        View view = x.view().inject(this, inflater, container);
        hideOldPassword();
        return view;
    }


    private void hideOldPassword() {
        // GONE also frees the row's space in the layout, not just its drawing.
        oldPsLayout.setVisibility(View.GONE);
    }

}
