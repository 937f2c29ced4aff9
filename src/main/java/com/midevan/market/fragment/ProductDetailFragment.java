/*
 * Shows one product's detail screen and drives its cart, favorite, share and purchase actions.
 * onResume calls loadProductDetail each time, which reads the product id from the activity intent
 * and sends a request whose ProductDetailCallback stores the reply and calls showProductDetail to
 * fill the views, badge and image dots. Favorite taps go through FavoriteAddCallback or
 * FavoriteRemoveCallback and cart adds through AddToCartCallback; these classes read and write
 * this fragment's package fields such as loadDialog, favorited, cartCount and detailBean directly.
 * Actions needing a user call showLoginRequired when BaseApplication.userData is null.
 */
package com.midevan.market.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midevan.market.R;
import com.midevan.market.activity.ConfirmOrderActivity;
import com.midevan.market.activity.EvaluateListActivity;
import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.activity.ShoppingCartActivity;
import com.midevan.market.activity.WebTalk99Activity;
import com.midevan.market.adapter.ImagePagerAdapter;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.bean.ProductDetailBean;
import com.midevan.market.bean.ShareParams;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.protocal.cart.CartRequestFactory;
import com.midevan.market.protocal.collect.CollectFactory;
import com.midevan.market.protocal.product.ProductFactory;
import com.midevan.market.protocal.product.ProductProtocol;
import com.midevan.market.utils.CountDownUtils;
import com.midevan.market.utils.LoginUtils;
import com.midevan.market.utils.ShareUtils;
import com.midevan.market.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.newproduct_detail_layout)
public class ProductDetailFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Image URLs of the drawn product; they drive both the dot row and the pager.
     */
    private List<String> imageUrls;
    /**
     * Raw id from the intent; parsed to int wherever it keys BaseApplication.newProducts.
     */
    String productId;
    /**
     * Whether the product is a favorite; set by showProductDetail and the favorite callbacks, and
     * read by fav to pick add or remove.
     */
    boolean favorited;
    private com.midevan.market.protocal.collect.CollectProtocol favoriteRequest;
    /**
     * The product_info of the detail last drawn.
     */
    public ProductDetailBean.ProductDetailInfo productInfo;
    public View rootView;
    @ViewInject(R.id.tv_productdetail_cartnumber)
    TextView cartCountText;
    @ViewInject(R.id.product_detail_ll_limit_container)
    private LinearLayout limitContainer;
    @ViewInject(R.id.rl_productdetail_cartnumber)
    RelativeLayout cartBadgeLayout;

    /**
     * Progress dialog for favorite removal, created by FavoriteRemoveCallback.
     */
    Dialog removeDialog;

    /**
     * Shared loading dialog; the detail and add-favorite callbacks each replace it, and onResume
     * dismisses whatever is stored.
     */
    Dialog loadDialog;
    @ViewInject(R.id.newproduct_detail_checkall)
    private TextView checkAllText;
    @ViewInject(R.id.newproduct_detail_username)
    private TextView usernameText;
    /**
     * Set in onCreateView; if still false in onViewCreated, the fields are injected from the
     * existing view instead.
     */
    private boolean viewCreated;
    private ShareUtils shareUtils;
    private LoginUtils loginUtils;
    /**
     * Item count behind the badge; the badge text caps at "99" but this keeps the full count.
     */
    int cartCount;
    /**
     * Set when a login prompt is shown; only a successful add-favorite clears it.
     */
    boolean loginPending;
    /**
     * Detail last drawn by showProductDetail; the cart, buy and share actions read it.
     */
    ProductDetailBean detailBean;
    /**
     * Latest reply from the detail callback, stored even when not done.
     */
    ProductDetailBean productDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        rootView = x.view().inject(this, inflater, container);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewCreated) {
            x.view().inject(this, getView());
        }
    }

    private void initViews() {

    }

    private void loadProductDetail() {
        // The id comes from the "productid" intent extra; an empty or missing one shows a toast
        // and closes the screen.
        productId = getActivity().getIntent().getStringExtra("productid");
        if (TextUtils.isEmpty(productId)) {
            Toast.makeText(getActivity(), "暂无此商品数据", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            ProductProtocol request = new ProductDetailCallback(this);
            Map<String, String> param = new HashMap<>();
            // A user id of "0" is sent when nobody is signed in.
            if (BaseApplication.userData == null) {
                param.put(ProductFactory.UID_KEY, "0");
                param.put(ProductFactory.PID_KEY, productId + "");
            } else {
                param.put(ProductFactory.UID_KEY, BaseApplication.userData.uid + "");
                param.put(ProductFactory.PID_KEY, productId + "");
            }
            request.setParams(ProductFactory.TYPE_PRODUCT_DETAIL, param);
            request.getData();
        }

    }

    /**
     * Popup closed by dismissPopupIfShowing, which also sets it back to null.
     */
    private PopupWindow popupWindow;
    @ViewInject(R.id.newvp_productdetail_imgcontainer)
    private ViewPager imageViewPager;
    @ViewInject(R.id.newll_productdetail_pointcontainer)
    private LinearLayout pointContainer;
    private int selectedDot = 0;
    private int dotCount = 0;
    @ViewInject(R.id.new_product_detail_title)
    private TextView titleText;
    @ViewInject(R.id.new_product_detail_current_price)
    private TextView currentPriceText;
    @ViewInject(R.id.newproduct_detail_cost_price_)
    private TextView originalPriceText;
    @ViewInject(R.id.product_detail_limit)
    private TextView limitText;
    //是否已经显示了弹出的条
    private boolean popupShowing;
    @ViewInject(R.id.newproducts_detail_sold)
    private TextView soldText;
    @ViewInject(R.id.newproduct_detail_commentnumber)
    private TextView commentCountText;
    @ViewInject(R.id.newproduct_detail_commentstarcontainer)
    private RatingBar starBar;
    @ViewInject(R.id.newproduct_detail_stock)
    private TextView stockText;
    @ViewInject(R.id.newproduct_detail_range)
    private TextView rangeText;
    @ViewInject(R.id.newproduct_detail_userheadpic)
    private ImageView userHeadImage;
    @ViewInject(R.id.newproduct_detail_content)
    private TextView contentText;
    /**
     * Adds made on this screen while the product has no entry in newProducts; counted against the
     * purchase limit.
     */
    private int addedCount = 0;

    void showProductDetail(ProductDetailBean detail) {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        // detailBean is set here, so the cart, buy and share actions work only after a detail has
        // been drawn.
        this.detailBean = detail;

        productInfo = this.detailBean.data.product_info;
        imageUrls = productInfo.imgs;

        titleText.setText(productInfo.title);
        currentPriceText.setText(productInfo.current_price);
        originalPriceText.setText(productInfo.original_price);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Badge: hidden for 0 or less, the exact count for 1 to 99, "99" above that; for example
        // cart_info 120 shows "99" while cartCount keeps 120. When hidden, cartCount is left as it
        // was.
        if (detail.data.cart_info > 0 && detail.data.cart_info <= 99) {
            cartBadgeLayout.setVisibility(View.VISIBLE);
            cartCountText.setText(detail.data.cart_info + "");
            cartCount = detail.data.cart_info;
        } else if (detail.data.cart_info > 0 && detail.data.cart_info > 99) {
            cartBadgeLayout.setVisibility(View.VISIBLE);
            cartCountText.setText("99");
            cartCount = detail.data.cart_info;
        } else {
            cartBadgeLayout.setVisibility(View.GONE);
        }

        // agreenum "0" means no limit: the limit row goes INVISIBLE, which keeps its space in the
        // layout.
        if ("0".equals(productInfo.agreenum)) {
            limitContainer.setVisibility(View.INVISIBLE);
        } else {
            limitContainer.setVisibility(View.VISIBLE);
            limitText.setText(productInfo.agreenum);
        }
        selectedDot = 3;
        soldText.setText(getString(R.string.sold, productInfo.sold));

        commentCountText.setText(productInfo.commentnum);
        starBar.setRating(Float.parseFloat(productInfo.star));
        rangeText.setText(productInfo.range + "地区包邮");

        if (productInfo.html_data != null) {
            // The activity's last product id is recorded only when the detail has HTML content.
            ProductDetailActivity.sLastProductId = productInfo.pid;
        }
        // is_collect "1" means favorited; any other value clears the state.
        if (productInfo.is_collect.equals("1")) {
            favorited = true;
            favButton.setSelected(true);
        } else {
            favorited = false;
            favButton.setSelected(false);
        }
        // The review preview appears only when a reviewer name is present, and the avatar loads
        // only when non-empty; these views are not hidden again here.
        if (!productInfo.username_s.equals("")) {
            userHeadImage.setVisibility(View.VISIBLE);
            usernameText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            checkAllText.setVisibility(View.VISIBLE);
            if (!productInfo.avatar.equals("")) {
                ImageLoader.getInstance().displayImage(productInfo.avatar, userHeadImage);
            }
            usernameText.setText(productInfo.username_s);
            contentText.setText(productInfo.content);
        }
        stockText.setText(productInfo.stock);
        // Out of stock or off shelf swaps the add-to-cart button for the unavailable one; nothing
        // here swaps them back.
        if (productInfo.stock.equals("0") || productInfo.on_shelf.equals("0")) {
            underCartButton.setVisibility(View.VISIBLE);
            addCartButton.setVisibility(View.GONE);
        }
        //刷新小原点
        showImageDots();
    }

    private void showImageDots() {

        // Old dots are removed first so a reload does not add a second row.
        if (pointContainer != null) {
            pointContainer.removeAllViews();
        }

        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setImageResource(R.drawable.icon_dot_gray);

                LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first dot starts green to match page 0; the others get a 10 px left gap.
                if (i != 0) {
                    menuParams.leftMargin = 10;
                } else {
                    dot.setImageResource(R.drawable.icon_dot_green);
                }
                pointContainer.addView(dot, menuParams);
            }
            imageViewPager.setAdapter(new ImagePagerAdapter(getActivity(), imageUrls));
            // This fragment's onPageSelected keeps the green dot on the shown page.
            imageViewPager.setOnPageChangeListener(this);
        }
    }

    @ViewInject(R.id.product_detail_iv_fav)
    ImageView favButton;

    @Event(value = R.id.product_detail_iv_fav)
    private void fav(View v) {
        // Without a user a tap prompts login; otherwise favorited picks remove or add.
        if (BaseApplication.userData == null) {
            showLoginRequired();
        } else {
            if (favorited) {
                removeFavorite();
            } else {
                addFavorite(v);
            }
        }
    }

    @Event(R.id.newproduct_detail_checkall)
    private void toCheckAll(View view) {
        Intent intent = new Intent(getActivity(), EvaluateListActivity.class);
        // The reviews screen gets the same productid extra this screen was opened with.
        intent.putExtra("productid", getActivity().getIntent().getStringExtra("productid"));
        startActivity(intent);
    }

    @Event(R.id.newproduct_detail_custom)
    private void custom(View view) {

        Intent intent = new Intent(getActivity(), WebTalk99Activity.class);
        getActivity().startActivity(intent);

    }

    @Event(value = R.id.newproduct_detail_finish)
    private void OnFinish(View v) {
        // Back first closes a showing popup; only when none is showing does it finish the
        // activity.
        if (dismissPopupIfShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            popupShowing = false;
        } else {
            getActivity().finish();
        }
    }

    private void buyNow(View view) {
        if (BaseApplication.userData == null) {
            showLoginRequired();
        } else {
            // With a limit set, buying is refused once boughtnum equals agreenum, for example both
            // "3".
            if (!detailBean.data.product_info.agreenum.equals("0")) {
                if (detailBean.data.product_info.boughtnum.equals(detailBean.data.product_info.agreenum)) {
                    ToastUtils.showToast(getContext(), R.string.out_of_agree);
                    return;
                }
            }
            // A product with no images can't be bought from here, since the order takes the first
            // image.
            if (detailBean.data.product_info.imgs == null || detailBean.data.product_info.imgs.size() == 0) {
                return;
            }
            Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Type", "2");
            bundle.putString("product_id", getActivity().getIntent().getStringExtra("productid"));
            bundle.putString("mTotalPrice", detailBean.data.product_info.current_price);
            bundle.putString("buy_num", 1 + "");
            bundle.putString("price", detailBean.data.product_info.current_price);
            bundle.putString("title", detailBean.data.product_info.title);
            bundle.putString("img", detailBean.data.product_info.imgs.get(0));
            // Remaining allowance: agreenum 5 and boughtnum 2 give limitNum 3; with no limit,
            // agreenum "0" gives zero minus boughtnum.
            int agreen = Integer.parseInt(detailBean.data.product_info.agreenum) - Integer.parseInt(detailBean.data.product_info.boughtnum);
            bundle.putInt("limitNum", agreen);
            if (!TextUtils.isEmpty(detailBean.data.product_info.station_id)) {
                bundle.putString("station_id", detailBean.data.product_info.station_id);
            }
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }

    }

    @Event(R.id.newproduct_detail_uc_shoppingcart)
    private void toShoppingcart(View v) {
        if (BaseApplication.userData == null) {
            showLoginRequired();
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ShoppingCartActivity.class);
            // Started for a result with the activity's refresh code, so the activity can act when
            // the cart screen returns.
            getActivity().startActivityForResult(intent, ProductDetailActivity.REQUEST_CODE_REFRESH);
        }
    }

    @ViewInject(R.id.newproduct_detail_addcar)
    private TextView addCartButton;
    @ViewInject(R.id.newproduct_detail_undercart)
    private TextView underCartButton;

    @Event(R.id.newproduct_detail_addcar)
    private void addToShoppingcart(View view) {


        // Adds are ignored until a done detail is loaded, and CountDownUtils may reject a repeat
        // tap on the same view.
        if (productDetail != null && productDetail.done) {
            if (CountDownUtils.getInstance().clickable(2, view)) {
                if (BaseApplication.userData == null) {
                    showLoginRequired();
                } else {
                    // Limit check: agreen is agreenum minus boughtnum, for example 5 and 2 give 3.
                    // With no cart entry, the fourth tap here makes addedCount 4 and is refused;
                    // with an entry whose num is "3", the tap is refused since 3 is not below 3.
                    if (!"0".equals(detailBean.data.product_info.agreenum)) {
                        int currentAgreenNum = 0;
                        int agreen = Integer.parseInt(detailBean.data.product_info.agreenum) - Integer.parseInt(detailBean.data.product_info.boughtnum);
                        if (BaseApplication.newProducts.get(Integer.parseInt(productId)) == null) {
                            addedCount++;
                            if (addedCount > agreen) {
                                ToastUtils.showToast(getContext(), R.string.out_of_agree);
                                return;
                            }
                        } else {
                            currentAgreenNum = Integer.parseInt(BaseApplication.newProducts.get(Integer.parseInt(productId)).num);
                            if (currentAgreenNum > agreen || currentAgreenNum == agreen) {
                                ToastUtils.showToast(getContext(), R.string.out_of_agree);
                                return;
                            }
                        }
                    }
                    CartFactoryProvider request = new AddToCartCallback(this);
                    Map<String, String> param = new HashMap<>();
                    param.put(CartRequestFactory.PID_KEY, productId + "");
                    param.put(CartRequestFactory.UID_KEY, BaseApplication.userData.uid);
                    // Each tap adds one item.
                    param.put(CartRequestFactory.NUM_KEY, "1");
                    request.setParams(CartRequestFactory.TYPE_ADD_TO_CART, param);
                    request.getData();
                }
            }
        }
    }

    @Event(R.id.newproduct_detail_share)
    private void share(View v) {
        // ShareUtils is made once and reused; onResume closes its dialog.
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        // Nothing to share until the detail has loaded.
        if (detailBean == null) {
            return;
        }
        ShareParams sp = new ShareParams();
        sp.setTitle("安厨商城");
        // The first image, when there is one, becomes the share thumbnail.
        sp.setUrl(detailBean.data.product_info.html_data);
        sp.setImgUrl(detailBean.data.product_info.imgs.isEmpty() ? null : detailBean.data.product_info.imgs.get(0));
        sp.setContent(detailBean.data.product_info.title);

        shareUtils.shareByDIYDialog(getActivity(), sp);
    }

    private void addFavorite(View view) {
        favoriteRequest = new FavoriteAddCallback(this);
        Map<String, String> param = new HashMap<>();
        // Needs a signed-in user; fav only calls this when userData is set.
        param.put(com.midevan.market.protocal.collect.CollectFactory.uidKey, BaseApplication.userData.uid + "");
        param.put(com.midevan.market.protocal.collect.CollectFactory.pidKey, productId + "");
        favoriteRequest.setParams(CollectFactory.ADD_COLLECT_TYPE, param);
        favoriteRequest.getData();

    }

    private void removeFavorite() {
        removeFavoriteById(productId);
    }

    private void removeFavoriteById(String id) {
        // Sends a delete for the given id; fav only reaches it with a signed-in user, since the
        // uid is read without a null check.
        favoriteRequest = new FavoriteRemoveCallback(this);
        Map<String, String> param = new HashMap<>();
        param.put(com.midevan.market.protocal.collect.CollectFactory.uidKey, BaseApplication.userData.uid);
        param.put(com.midevan.market.protocal.collect.CollectFactory.pidKey, id);
        favoriteRequest.setParams(CollectFactory.DEL_COLLECT_TYPE, param);
        favoriteRequest.getData();

    }

    @Event(value = R.id.newproduct_detail_content)
    private void showDes(View view) {
    }

    private void showLoginRequired() {
        ToastUtils.showLoginToast(getActivity());
        if (loginUtils == null) {
            loginUtils = new LoginUtils(getActivity());
        }
        loginUtils.Login();
        // Marked after the login flow starts, so a later successful favorite can clear it.
        loginPending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume closes the share dialog, any loading dialog and the popup, then reloads the
        // detail, so the favorite state and cart badge are fetched again on every return to the
        // screen.
        if (shareUtils != null) {
            shareUtils.dimissDialog();
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        dismissPopupIfShowing();
        loadProductDetail();
    }

    /**
     * Returns true only when a popup was showing and has now been closed and cleared.
     */
    public boolean dismissPopupIfShowing() {
        boolean dismissed = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            popupShowing = false;
            dismissed = true;
        }
        return dismissed;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Paints the dot at the selected index green and all others gray; dots map one-to-one to
        // pager pages.
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            ImageView dot = (ImageView) pointContainer.getChildAt(i);
            if (position == i) {
                dot.setImageResource(R.drawable.icon_dot_green);
            } else {
                dot.setImageResource(R.drawable.icon_dot_gray);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void refreshCartBadge() {
        // Recounts from the shared cart map: entries with num "2" and "3" give 5; above 99 the
        // text shows "99", and an empty map hides the count text.
        cartCount = 0;
        for (Map.Entry<Integer, NewProductBean> entry : BaseApplication.newProducts.entrySet()) {
            NewProductBean bean = entry.getValue();
            cartCount += Integer.parseInt(bean.num);
        }
        if (BaseApplication.newProducts.size() > 0 && cartCount <= 99) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(cartCount + "");
        } else if (BaseApplication.newProducts.size() > 0 && cartCount > 99) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText("99");
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loginUtils!=null){
            loginUtils = null;
        }
        // Clears the CountDownUtils singleton's view field so it no longer refers to this screen's
        // view.
        CountDownUtils.getInstance().mView = null;
    }
}
