/*
 * Base adapter for the shopping cart, bound to a SwipeListView and a total-price TextView;
 * subclasses supply the item-click, selection, select-all and empty callbacks. getView attaches
 * per-row listener objects that call updateNum and deleteProduct. Those methods send cart requests
 * whose callbacks (ChangeNumRequest, DeleteRequest) edit products, BaseApplication.newProducts and
 * the static selectedIds. The pending* fields carry the row being changed to those callbacks, so
 * only one change is tracked at a time.
 */
package com.midevan.market.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.protocal.cart.CartRequestFactory;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.UIUtils;
import com.midevan.market.viewholder.CartItemHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class ShoppingCartBaseAdapter extends BaseAdapter {

	private final static String TAG = "ShoppingcartAdapterItem";

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * Rows in display order, null until setProducts is called; it is package-visible so the
	 * request callbacks can edit it.
	 */
	ArrayList<NewProductBean> products;

	Context context;
	SwipeListView listView;
	private int screenWidth;
	private TextView totalPriceView;

	/**
	 * Written by updateNum and read by ChangeNumRequest and ConfirmDeleteListener; each new
	 * quantity change overwrites them.
	 */
	int pendingPid, pendingPosition, pendingAction, pendingNum;
	private static final int STATE_UNSELECTED = 0;
	private static final int STATE_SELECTED = 1;

	protected static final int ACTION_ADD = 1, ACTION_SUBTRACT = 2;
	/**
	 * Pids of checked rows, kept in ascending order. It is static so that listeners and other
	 * classes share one set, and it is replaced by an empty set each time an adapter is
	 * constructed.
	 */
	public static TreeSet<Integer> selectedIds;

	/**
	 * Number of off-shelf rows. It is not assigned in this class; SelectionListener subtracts it
	 * from the row count when deciding select-all.
	 */
	public static int undercartCount;

	public ShoppingCartBaseAdapter(Context context, SwipeListView listView,
			TextView priceTextView) {
		this.context = context;
		screenWidth = UIUtils.getWidth();
		this.listView = listView;
		// The left swipe offset is four fifths of the screen width, for example 864 on a 1080-wide
		// screen.
		this.listView.setOffsetLeft(screenWidth * 4 / 5);
		this.totalPriceView = priceTextView;

		imageLoader = ImageLoader.getInstance();
		options = ImageLoaderUtils.getCommonOptions();
		selectedIds = new TreeSet<>();
	}

	@Override
	public int getCount() {
		return (products == null || products.size() == 0) ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CartItemHolder holder;
		if (products != null && products.size() != 0) {
			// A new row inflates the layout and caches its child views in a CartItemHolder tag;
			// the holder is read back from the tag in both cases.
			if (convertView == null) {
				holder = new CartItemHolder();
				convertView = View.inflate(context,
						R.layout.item_shoppingcart_list, null);

				convertView.setTag(holder);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.item_shoppingcart_list_cb);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.item_shoppingcart_list_tv_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.item_shoppingcart_list_tv_price);
				holder.subtractImage = (ImageView) convertView
						.findViewById(R.id.item_shoppingcart_list_tv_subtraction);
				holder.addImage = (ImageView) convertView
						.findViewById(R.id.item_shoppingcart_list_tv_add);
				holder.productImage = (ImageView) convertView
						.findViewById(R.id.item_shoppingcart_list_img);
				holder.numEdit = (EditText) convertView
						.findViewById(R.id.item_shoppingcart_list_et_num);
				// 侧滑
				holder.deleteImage = (ImageView) convertView
						.findViewById(R.id.item_adress_delete);
				holder.rowLayout = (RelativeLayout) convertView
						.findViewById(R.id.address_add_container);
				holder.contentLayout = (LinearLayout) convertView
						.findViewById(R.id.item_shoppingcart_content_container);
				holder.undercartText = (TextView) convertView
						.findViewById(R.id.item_shoppingcart_undercart);
				holder.numLayout = (LinearLayout) convertView
						.findViewById(R.id.item_shoppingcart_list_ll_container);
				holder.limitText = (TextView) convertView
						.findViewById(R.id.item_shoppingcart_list_tv_agreenum);
			}
			final NewProductBean product = products.get(position);

			// The quantity is stored as a string, and a non-numeric value makes parseInt throw
			// NumberFormatException.
			final int num = Integer.parseInt(product.num);
			int pid = product.pid;
			holder = (CartItemHolder) convertView.getTag();
			// 判断商品是否已下架
			if (product.undercart == AppConfig.offShelf) {
				// Off-shelf rows show the label and make the checkbox and quantity controls
				// invisible but still space-taking; on-shelf rows restore them, which recycled
				// rows need.
				holder.undercartText.setVisibility(View.VISIBLE);

				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.checkBox.setClickable(false);
				holder.numLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.undercartText.setVisibility(View.INVISIBLE);

				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setClickable(true);
				holder.numLayout.setVisibility(View.VISIBLE);
			}

			// 删除项
			holder.deleteImage.setOnClickListener(new DeleteClickListener(this,
					pid, position));

			holder.titleView.setText("" + product.title);
			// An agreenum of "0" means no limit, so the limit label is removed from layout.
			if ("0".equals(product.agreenum)) {
				holder.limitText.setVisibility(View.GONE);
			} else {
				holder.limitText.setVisibility(View.VISIBLE);
				holder.limitText.setText("限购" + product.agreenum + "件");
			}
			// Prefixed with the fullwidth yen sign and shown with two decimals, so 12.5 becomes
			// ￥12.50.
			holder.priceView.setText("\uffe5"
					+ new DecimalFormat("#0.00").format(product.current_price));
			// The image view's tag holds the pid last loaded into it, so a recycled row reloads
			// only when it now shows a different product.
			if (holder.productImage.getTag() == null) {
				holder.productImage.setTag(product.pid);
				imageLoader.displayImage(product.img, holder.productImage,
						options);
			} else {
				if ((Integer) holder.productImage.getTag() != product.pid) {
					imageLoader.displayImage(product.img,
							holder.productImage, options);
					holder.productImage.setTag(product.pid);
				}
			}
			// 商品点击
			ItemActionListener actionListener = new ItemActionListener(this,
					pid);
			holder.contentLayout.setOnClickListener(actionListener);
			holder.undercartText.setOnClickListener(actionListener);

			holder.numEdit.setText("" + num);

			// 商品选中处理
			holder.checkBox.setOnCheckedChangeListener(new SelectionListener(
					this, pid));
			// The listener is attached before setChecked, so a state change here fires it.
			// Selected products are also added to selectedIds again as rows are drawn.
			if (product.selected) {
				holder.checkBox.setChecked(true);
				ShoppingCartBaseAdapter.selectedIds.add(pid);
			} else {
				holder.checkBox.setChecked(false);
			}

			// 购物车实现数量加
			holder.addImage.setOnClickListener(new IncreaseClickListener(this,
					position, num));

			// 购物车实现数量减，减到0删除商品
			holder.subtractImage
					.setOnClickListener(new DecreaseClickListener(this, pid,
							num, position));

		} else

		{
			// With no products this returns null; getCount is 0 then.
			convertView = null;
		}

		return convertView;
	}

	/**
	 * Always creates a new progress dialog, then sends TYPE_CART_DELETE with the user's uid and
	 * the pid; DeleteRequest removes the row at position on success.
	 */
	protected void deleteProduct(int pid, int position) {
		progressDialog = DialogUtils.loadDialog(context, true, false);
		deleteRequest = new DeleteRequest(this, pid, position);
		Map<String, String> deleteParams = new HashMap<String, String>();
		deleteParams.put(CartRequestFactory.UID_KEY,
				BaseApplication.userData.uid);
		deleteParams.put(CartRequestFactory.PID_KEY, "" + pid);
		deleteRequest.setParams(CartRequestFactory.TYPE_CART_DELETE, deleteParams);
		deleteRequest.getData();

	}

	/**
	 * Only replaces the reference without redrawing; the request callbacks later edit this same
	 * list object.
	 */
	public void setProducts(ArrayList<NewProductBean> products) {
		this.products = products;
	}

	/**
	 * Rounds half up to two places from the float's exact binary value: 2.675f is slightly below
	 * 2.675, so it gives 2.67.
	 */
	public float roundToTwoDecimals(float fl) {
		BigDecimal b = new BigDecimal(fl);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 购物车商品删除和修改数量提供获取请求
	 */
	private CartFactoryProvider deleteRequest, changeNumRequest;

	/**
	 * Shared by both request callbacks; deleteProduct replaces it on every call, while
	 * ChangeNumRequest creates one only if none exists.
	 */
	Dialog progressDialog;

	public abstract void onItemAction(int pid);

	public abstract void onSelectionChanged(TreeSet<Integer> treeSet);

	public abstract void onSelectAllChanged(boolean selected);

	public abstract void onEmpty();

	/**
	 * Records the change in the pending* fields. A new count of 0 asks for delete confirmation;
	 * any other count sends TYPE_ADD_TO_CART with a delta of +1 for action 0 and -1 otherwise, not
	 * the absolute count.
	 */
	final void updateNum(int pid, int num, int position, int action) {
		pendingPid = pid;
		pendingNum = num;
		pendingPosition = position;
		pendingAction = action;

		if (pendingNum == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.deleted_from_shoppingcart);
			builder.setPositiveButton(R.string.positive,
					new ConfirmDeleteListener(this));
			builder.setNegativeButton(R.string.negative,
					new CancelDeleteListener(this));
			builder.show();
		} else {
			if (changeNumRequest == null) {
				changeNumRequest = new ChangeNumRequest(this);
			}

			Map<String, String> changeNumParams = new HashMap<String, String>();
			changeNumParams.put(CartRequestFactory.UID_KEY,
					BaseApplication.userData.uid);
			changeNumParams.put(CartRequestFactory.PID_KEY, "" + pid);
			// action 0 增加，其他减少
			if (pendingAction == 0) {
				changeNumParams.put(CartRequestFactory.NUM_KEY, "" + 1);
			} else {
				changeNumParams.put(CartRequestFactory.NUM_KEY, "" + -1);
			}
			changeNumRequest.setParams(CartRequestFactory.TYPE_ADD_TO_CART, changeNumParams);
			changeNumRequest.getData();
		}
	}

	/**
	 * Sums quantity times current_price from newProducts for every selected pid, so 2 × 3.50 plus
	 * 1 × 10.00 shows 17.00. Each selected pid must be present in newProducts.
	 */
	final void updateTotalPrice(TreeSet<Integer> selectedPids) {
		TreeMap<Integer, NewProductBean> cartProducts = BaseApplication.newProducts;
		float totalPrice = 0;
		for (Integer item : selectedPids) {
			totalPrice += Integer.parseInt(cartProducts.get(item).num) * cartProducts.get(item).current_price;
		}
		NumberFormat nf = new DecimalFormat("#0.00");
		totalPriceView.setText(nf.format(totalPrice));
	}

	/**
	 * Returns false with a toast at the first selected product whose quantity exceeds agreenum
	 * minus boughtnum, and skips unlimited ("0") products. For example, agreenum 3, boughtnum 1
	 * and num 3 fail because 3 > 2. An empty set returns true.
	 */
	public boolean validateStock(TreeSet<Integer> selectedPids) {
		TreeMap<Integer, NewProductBean> cartProducts = BaseApplication.newProducts;
		for (Integer item : selectedPids) {
			// 购物车商品限购数量
			if (cartProducts.get(item).agreenum.equals("0")) {
				continue;
			}
			int remaining = Integer.parseInt(cartProducts.get(item).agreenum)
					- Integer.parseInt(cartProducts.get(item).boughtnum);
			if (Integer.parseInt(cartProducts.get(item).num) > remaining) {
				ToastUtils.showToast(context, R.string.shoping_cart_out_of);
				return false;
			}
		}

		return true;
	}
}
