// Stand-in for the ShareSDK AuthorizeAdapter: the hook that lets the app restyle the platform
// sign-in (authorization) page. setActivity() builds the page's views (title bar, body with the
// logo line, pop-up animation) and then calls onCreate(), where a subclass restyles them. No
// sign-in succeeds here (see Platform), so nothing opens this page on its own.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
    private Activity activity;
    private LinearLayout rootView;
    private TitleLayout titleLayout;
    private RelativeLayout bodyView;
    private TextView logoView;

    public void setActivity(final Activity activity) {
        this.activity = activity;
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);

        titleLayout = new TitleLayout(activity);
        titleLayout.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rootView.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout bodyContainer = new FrameLayout(activity);
        bodyView = new RelativeLayout(activity);
        logoView = new TextView(activity);
        logoView.setText("第三方账号授权");
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bodyView.addView(logoView, logoParams);
        bodyContainer.addView(bodyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(bodyContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        ScaleAnimation popUp = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        popUp.setDuration(200);
        rootView.setAnimation(popUp);

        onCreate();
    }

    /**
     * Called once the page's views exist; subclasses restyle them here.
     */
    public void onCreate() {
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The whole page (title bar above the body), for the host to show.
     */
    public View getRootView() {
        return rootView;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public RelativeLayout getBodyView() {
        return bodyView;
    }

    public void hideShareSDKLogo() {
        logoView.setVisibility(View.GONE);
    }

    public void disablePopUpAnimation() {
        rootView.setAnimation(null);
    }
}
