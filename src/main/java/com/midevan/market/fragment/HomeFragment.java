/*
 * Hosts the home screen: a site title, and a tab strip with one ViewPager page per category
 * fetched for BaseApplication.siteId. loadCategories sends the request via CategoryCallback, which
 * calls setupPager to rebuild the tabs, and a CategoryPageListener feeds each selected tab its
 * category. Two EventBus subscribers jump to a category or reload the categories. The inflated
 * view is cached in rootView and reused.
 */
package com.midevan.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.activity.CityListActivity;
import com.midevan.market.activity.IndexActivity;
import com.midevan.market.activity.SearchActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.HomeCategoryBean;
import com.midevan.market.event.NamedValue;
import com.midevan.market.protocal.request2.HomeFactory;
import com.midevan.market.protocal.request2.HomeProtocol;
import com.midevan.market.utils.LogUtils;
import com.midevan.market.utils.PreferenceUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主页
 *
 */
@ContentView(R.layout.new_home_fragment_layout)
public class HomeFragment extends Fragment {
    @ViewInject(R.id.home_smarttablayout)
    private SmartTabLayout tabLayout;
    @ViewInject(R.id.home_viewpager_container)
    private ViewPager viewPager;
    @ViewInject(R.id.home_toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.home_tv_title)
    private TextView titleTv;

    private View rootView;
    FragmentPagerItemAdapter pagerAdapter;
    /**
     * Set by CategoryCallback even for a reply that is not done, and null after a failure;
     * toCategory searches it.
     */
    HomeCategoryBean categoryBean;

    private boolean injected = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, getView());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Checked first because onCreateView can run again for the same instance, while
        // unregistering waits for onDestroy.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Returning the cached view skips injection, the title setup and the category load, so
        // these run only for the first view.
        if (rootView != null)
            return rootView;
        injected = true;
        rootView = x.view().inject(this, inflater, container);

        initTitle();
        // -1 is the default when no site_id was saved; in that case the city list is opened and
        // the hosting activity is finished.
        int siteId = PreferenceUtils.getInt(getActivity(), "site_id", -1);
        if (siteId == -1) {
            startActivityForResult(new Intent(getActivity(), CityListActivity.class),
                    IndexActivity.RESULT_REQUEST_CODE);
            getActivity().finish();
        }

        return rootView;
    }

    private void initTitle() {
        String site = PreferenceUtils.getString(getContext(), "site_name");
        titleTv.setText(getString(R.string.anchu) + site);
        toolbar.setTitleMargin(0, 0, 0, 0);

        loadCategories(true);
    }

    @Event(R.id.home_iv_arrow)
    private void selectSite(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), CityListActivity.class);
        startActivityForResult(intent, IndexActivity.RESULT_REQUEST_CODE);
        getActivity().finish();
    }


    @Event(R.id.home_iv_search)
    private void toSearch(View view) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing while BaseApplication.siteId is -1. Otherwise CategoryCallback shows a loading
     * dialog and later calls setupPager.
     */
    public void loadCategories(boolean refresh) {
        if (BaseApplication.siteId != -1) {
            HomeProtocol categoryCallback = new CategoryCallback(this);
            Map<String, String> params = new HashMap<>();
            params.put(HomeFactory.siteIdKey, BaseApplication.siteId+"");
            categoryCallback.setParams(HomeFactory.HOME_CATEGORY_TYPE, params);
            categoryCallback.getData();
        }
    }

    /**
     * Builds one tab per category. Tab 0 always uses ProductListFragment and every later tab uses
     * CategoryFragment, which CategoryPageListener relies on when it casts pages.
     */
    void setupPager(HomeCategoryBean bean) {
        FragmentPagerItems.Creator creator = FragmentPagerItems
                .with(getActivity());
        // A null bean or an empty list gives an adapter with no pages, which is what a failed
        // request produces.
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            for (int i = 0; i < bean.data.size(); i++) {
                if (i == 0) {
                    creator.add(bean.data.get(i).category_name, ProductListFragment.class);
                } else {
                    creator.add(bean.data.get(i).category_name, CategoryFragment.class);
                }
            }
        }

        final FragmentPagerItems pages = creator.create();

        LogUtils.d("mAdapter:" + pagerAdapter);
        pagerAdapter =  new FragmentPagerItemAdapter(getFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The listener holds this bean, so tab selections map to the same list the tabs were built
        // from.
        tabLayout.setOnPageChangeListener(new CategoryPageListener(this, bean));
        viewPager.setCurrentItem(0, false);
    }

    /**
     * EventBus hands every posted NamedValue to both subscribers, so each one filters on its own
     * value code.
     */
    @Subscribe
    public void toCategory(NamedValue value) {
        if (value != null) {
            if (value.value == 20000 && categoryBean != null && categoryBean.data != null) {
                for (int i = 0; i < categoryBean.data.size(); i++) {
                    // With several matching ids the last index wins; a match at index 2 shows page
                    // 2.
                    if (categoryBean.data.get(i).category_id.equals(value.name)) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onChangeSiteEvent(NamedValue value) {
        // Only value 20002 triggers a reload of the categories for the current
        // BaseApplication.siteId.
        if (value != null && value.value == 20002) {
            loadCategories(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
