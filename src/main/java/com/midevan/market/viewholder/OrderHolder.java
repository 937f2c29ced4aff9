/*
 * Binds one order row of an order list. The row shows the creation time, the first product's title
 * and image, the product count, the paid amount and a state-dependent pair of action buttons. bind
 * picks the order at the position from the whole OrderListBean and stores it in the order field.
 * updateButtons then reads that field to show, hide, label and wire the two buttons for the
 * order's state code. Each new listener receives the context and the order or its id, and most
 * also receive the row position.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.base.ClickViewHolder;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.listener.CommentOrderListener;
import com.midevan.market.listener.ConfirmReceiptListener;
import com.midevan.market.listener.DeleteOrderListener;
import com.midevan.market.listener.OrderListPayListener;
import com.midevan.market.listener.RefuseRefundListener;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单
 */
public class OrderHolder extends ClickViewHolder<OrderListBean> {
    @ViewInject(R.id.item_order_tv_time)
    private TextView timeView;
    @ViewInject(R.id.item_order_tv_state)
    private TextView stateView;
    /**
     * Instance field, so each holder has its own formatter using the default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @ViewInject(R.id.item_order_iv_img)
    private ImageView imageView;
    @ViewInject(R.id.item_order_tv_title)
    private TextView titleView;
    @ViewInject(R.id.item_order_num)
    private TextView numView;
    @ViewInject(R.id.item_order_tv_price)
    private TextView priceView;
    @ViewInject(R.id.item_order_btn_left)
    private Button leftButton;
    @ViewInject(R.id.item_order_btn_right)
    private Button rightButton;
    /**
     * Set in bind and read by updateButtons. Calling updateButtons directly is only valid after
     * bind has set it for the same position.
     */
    private OrderListBean.OrderBean order;
    public OrderHolder(View convertview, Context context) {
        super(convertview, context);
    }

    @Override
    public void bind(int position) {
        try {
            // An index outside data.data ends the bind here, leaving every view as the recycled
            // row had it.
            order = data.data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (data.data.get(position).create_time != null) {
            // create_time is in seconds, so appending three zeros to its text gives milliseconds,
            // e.g. 1500000000 becomes 1500000000000. A non-numeric value throws
            // NumberFormatException.
            Date createTime = new Date(Long.parseLong(data.data.get(position).create_time + "000"));//秒转毫秒
            timeView.setText(dateFormat.format(createTime));
        }
        // Only the first product's title and image are shown, while the count below covers all
        // products.
        if (order.product.size() > 0) {
            titleView.setText(order.product.get(0).goods_title);
            ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + order.product.get(0).img, imageView, ImageLoaderUtils.getCommonOptions());
        }
        // The count is passed as a string, e.g. three products give "3" to the products_num
        // format.
        numView.setText(context.getString(R.string.products_num, "" + order.product.size()));
        priceView.setText(order.pay_money);
        // The state code comes from the bound order and the position is passed on to the listeners
        // built there.
        updateButtons(order.state, position);
    }

    /**
     * Both buttons are made visible, without listeners (which also makes them clickable again),
     * and the state text cleared first, so that settings from a recycled row do not carry over;
     * each case then hides what it does not need.
     */
    public void updateButtons(String state, int position) {
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(null);
        rightButton.setOnClickListener(null);
        stateView.setText("");
        LogUtils.d(state);
        // State "1" and unknown codes show no button.
        switch (state) {
            // Unpaid: the right button pays through OrderListPayListener with the whole order, and
            // the left button goes to DeleteOrderListener with the order id.
            case "0":
                rightButton.setText(R.string.pay);
                leftButton.setText(R.string.negativeorder);
                rightButton.setOnClickListener(new OrderListPayListener(context, order, position));
                leftButton.setOnClickListener(new DeleteOrderListener(context, order.order_id, position));
                break;
            case "1":
            default:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            // Left button labelled refuse with a RefuseRefundListener; right button hidden.
            case "2":
                leftButton.setText(R.string.refuse);
                leftButton.setOnClickListener(new RefuseRefundListener(context, order.order_id, position));
                rightButton.setVisibility(View.GONE);
                break;
            // Shows the refuse label but sets no listener, so the left button keeps the null
            // listener set at the top.
            case "3":
                leftButton.setText(R.string.refuse);
                rightButton.setVisibility(View.GONE);
                break;
            case "4":
                leftButton.setText(R.string.refuse);
                leftButton.setOnClickListener(new RefuseRefundListener(context, order.order_id, position));
                rightButton.setText(R.string.received);
                // Reads BaseApplication.userData.uid, so null user data throws
                // NullPointerException when a state-4 order is bound.
                rightButton.setOnClickListener(new ConfirmReceiptListener(position, BaseApplication.userData.uid, order.order_id, context));
                break;
            case "5":
                leftButton.setText(R.string.refuseing);
                leftButton.setClickable(false);
                rightButton.setVisibility(View.GONE);
                break;
            case "6":
                leftButton.setVisibility(View.GONE);
                rightButton.setText(R.string.comment);
                rightButton.setOnClickListener(new CommentOrderListener(context, order));
                break;
            // States 7 to 9 show only a result text in the state view, with both buttons hidden.
            case "7":
                stateView.setText(R.string.trade_success);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case "8":
                stateView.setText(R.string.closed_by_user);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case "9":
                stateView.setText(R.string.closed_by_solder);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
        }
    }
}
