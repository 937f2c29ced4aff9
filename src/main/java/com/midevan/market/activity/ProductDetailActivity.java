/*
 * Shows one product as two pages stacked in a VerticalViewPager: page 0 is cast to
 * ProductDetailFragment and page 1 to PicDetailContainerFragment, and both are looked up by tag in
 * the support fragment manager. initData wires the adapter and makes the activity its own page
 * listener. onPageSelected records which page is current, and onPageScrollStateChanged uses that
 * record once a swipe settles. A RESULT_OK reply to REQUEST_CODE_REFRESH makes page 0 refresh its
 * cart badge.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.midevan.market.R;
import com.midevan.market.adapter.MainPagerAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.fragment.PicDetailContainerFragment;
import com.midevan.market.fragment.ProductDetailFragment;
import com.midevan.market.view.VerticalViewPager;

import org.xutils.view.annotation.ViewInject;

/**
 * 纵向滑动显示商品详情，默认显示信息，可以上滑显示详情
 */
public class ProductDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	@ViewInject(R.id.verticalviewpager)
	private VerticalViewPager viewPager;
	private MainPagerAdapter pagerAdapter;
	public static String sLastProductId;
	/**
	 * Request code whose RESULT_OK reply triggers the cart badge refresh in onActivityResult.
	 */
	public static final int REQUEST_CODE_REFRESH = 1001;
	/**
	 * Index of the page last selected, only ever 0 or 1, read by onPageScrollStateChanged.
	 */
	private int currentPage = 0;

	@Override
	protected void initData() {
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(getResources().getDimensionPixelSize(
				R.dimen.pagemargin));
		// The activity handles its own page events, which keep currentPage up to date.
		viewPager.setOnPageChangeListener(this);
		viewPager.setPageMarginDrawable(new ColorDrawable(getResources()
				.getColor(android.R.color.holo_green_dark)));

	}

	@Override
	protected void initView() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public VerticalViewPager getViewPager() {
		return viewPager;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_newproduct;
	}

	@Override
	protected Integer getStatusBarColor() {
		return R.color.reflection_default_to;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 1 counts as page 0.
		if (position == 1) {
			currentPage = 1;
		} else {
			currentPage = 0;
		}

	}

	/**
	 * 未加载时回处理显示类型问题
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// Waiting for SCROLL_STATE_IDLE means showDefaultTab runs once the swipe onto page 1 has
		// settled, not on every scroll step. The tag is built from the pager id and the page
		// index, so the lookup finds the page only if the adapter tags its fragments in that form.
		if (currentPage == 1 && state == ViewPager.SCROLL_STATE_IDLE) {
			PicDetailContainerFragment picDetail = (PicDetailContainerFragment) getSupportFragmentManager()
					.findFragmentByTag(
							"android:switcher:" + viewPager.getId() + ":"
									+ currentPage);
			picDetail.showDefaultTab();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_REFRESH:
				// The same tag form with index 0 reaches the first page's fragment.
				ProductDetailFragment productDetail = (ProductDetailFragment) getSupportFragmentManager()
						.findFragmentByTag(
								"android:switcher:" + viewPager.getId() + ":"
										+ 0);
				productDetail.refreshCartBadge();
				break;
			default:
				break;
			}
		}
	}
}
