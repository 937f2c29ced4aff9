/*
 * Hosts two tabs for a product, a picture-and-text detail page and a comments list, and swaps
 * their fragments in one container by hiding one and showing or adding the other. showDefaultTab
 * creates and adds the picture fragment; the comments fragment is created on the first comments
 * tab click with ProductDetailActivity.sLastProductId. The activity's support FragmentManager is
 * fetched in onCreateView, so showDefaultTab and switchFragment need the view to have been created
 * first.
 */
package com.midevan.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.activity.ProductDetailActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_pic_detail_container)
public class PicDetailContainerFragment extends Fragment {

    private boolean injected;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private PicDetailFragment picFragment;
    private CommentsFragment commentFragment;
    @ViewInject(R.id.pic_detail_container_switch_left)
    private TextView picTab;
    @ViewInject(R.id.pic_detail_container_switch_right)
    private TextView commentTab;

    private boolean ready = true;

    @Event(R.id.pic_detail_container_switch_left)
    private void showPicDetail(View v) {
        picTab.setSelected(true);
        commentTab.setSelected(false);
        // If comments were never opened, currentFragment is still the picture fragment, so
        // switchFragment returns before it would hide the null comments fragment.
        switchFragment(commentFragment, picFragment);
    }

    @Event(R.id.pic_detail_container_switch_right)
    private void showComments(View v) {
        picTab.setSelected(false);
        commentTab.setSelected(true);
        if (commentFragment == null) {
            // Created once, with the product id passed as text.
            commentFragment = new CommentsFragment();
            commentFragment.onProductIdSet(ProductDetailActivity.sLastProductId + "");
        }
        switchFragment(picFragment, commentFragment);
    }

    /**
     * 切换fragment
     *
     * @param from 要隐藏的fragment
     * @param to   要显示的fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Clicking the tab already shown does nothing. A fragment's first showing adds it to the
        // container; later showings only unhide it, so its state is kept while hidden.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { //先判断是否被add过
                transaction.hide(from).add(R.id.pic_detail_container_frag_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); //隐藏当前的fragment，显示下一个
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        View view = x.view().inject(this, inflater, container);
        initFragmentManager();
        return view;
    }

    /**
     * 初始化fragment管理器
     */
    private void initFragmentManager() {
        // Uses the activity's manager, so the added fragments belong to the activity rather than
        // to this fragment.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    /**
     * 初始显示tab
     */
    public void showDefaultTab() {
        // Selects the picture tab only when nothing is shown yet or pictures are current. Only the
        // first call creates and adds the picture fragment; later calls leave the fragments as
        // they are.
        if (currentFragment == null || currentFragment instanceof PicDetailFragment) {
            picTab.setSelected(true);
        }
        if (picFragment == null) {
            picFragment = new PicDetailFragment();
            currentFragment = picFragment;
            fragmentManager.beginTransaction().add(R.id.pic_detail_container_frag_container, picFragment).commit();
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }
}
