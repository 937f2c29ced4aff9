/*
 * Feeds WebView loading progress, from 0 to 100, into PicDetailFragment's progress bar, and at 100
 * starts the alpha_to_0 animation on it.
 */
package com.midevan.market.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.midevan.market.R;

class PicWebChromeClient extends WebChromeClient {
    final PicDetailFragment fragment;

    PicWebChromeClient(PicDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress can arrive after the fragment is detached; with no activity there is no context
        // to load the animation, so the update is skipped.
        if (fragment.getActivity() != null) {

            fragment.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                Animation animation = AnimationUtils.loadAnimation(
                        fragment.getActivity(), R.anim.alpha_to_0);
                fragment.progressBar.startAnimation(animation);
            }

        }


    }
}
