/*
 * Lets the user request a login code by phone number. Tapping the get-code text sends the typed
 * number to the code URL, and AuthCodeCallback reads the reply. On success, AuthCodeCallback
 * disables the text and starts the AuthCodeTimer built in init, which counts 60 seconds in
 * 1-second ticks and then re-enables the text. A separate button asks the hosting activity to
 * switch to the fragment keyed by tag.
 */
package com.midevan.market.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.activity.UsercenterSetActivity;
import com.midevan.market.config.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_got_authcode)
public class GetAuthCodeFragment extends Fragment {

    @ViewInject(R.id.got_authcode_user_ll)
    private LinearLayout userLayout;

    @ViewInject(R.id.athucode_phone_number_et)
    private EditText phoneEditText;
    @ViewInject(R.id.authcode_getcode_tv)
    TextView getCodeText;
    private boolean viewCreated = false;

    CountDownTimer countDownTimer ;

    /**
     * Key passed to the activity's switchFragment; its value is not this class's name.
     */
    private final String tag = "SetNewPasswordFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       viewCreated = true;
        // Views are injected before init runs, because init needs userLayout set.
        View view = org.xutils.x.view().inject(this,inflater,container);
        init();
        return  view;
    }

    private void init() {
        userLayout.setVisibility(View.GONE);
        // The timer is created but not started; AuthCodeCallback starts it once the reply's done
        // flag is true.
        countDownTimer = new AuthCodeTimer(this, 60*1000,1000);
    }

    /**
     * The hosting activity must be a UsercenterSetActivity, or the cast fails.
     */
    @Event(R.id.change_password_btn)
    private void changePassword(View view){
        ((UsercenterSetActivity)getActivity()).switchFragment(tag);
    }

    private boolean isValidPhone(String mobiles) {
        Pattern p = Pattern.compile("^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Event(R.id.authcode_getcode_tv)
    private void gotCodeClick(View view){
        requestAuthCode();
    }

    private void requestAuthCode() {
        RequestParams requestParams = new RequestParams(AppConfig.sendLoginCodeUrl);
        // The phone text is sent exactly as typed, under the name mobile.
        requestParams.addBodyParameter("mobile", phoneEditText.getText().toString());
        x.http().get(requestParams, new AuthCodeCallback(this));
    }
}
