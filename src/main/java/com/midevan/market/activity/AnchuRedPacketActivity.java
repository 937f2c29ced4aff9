/*
 * Lists the current user's coupons. initView sends the user id through a CouponListCallback of
 * type CouponFactory.typeCoupon. initData reads the order extras, sets the title and attaches
 * CouponListAdapter and an item-click listener. The adapter renders the coupon field row by row,
 * marking coupons whose now_time is past end_time and formatting end_time as a yyyy-MM-dd date.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.AnchuCouponBean;
import com.midevan.market.protocal.reward.CouponFactory;
import com.midevan.market.protocal.reward.CouponRequest;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AnchuRedPacketActivity extends BaseActivity {

    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleView;
    @ViewInject(R.id.anchu_coupon_ll_list)
    private ListView listView;
    @ViewInject(R.id.anchu_coupon_iv_isempty)
    ImageView emptyView;
    AnchuCouponBean coupon;
    CouponListAdapter adapter;

    /**
     * Order total from the intent, -1 when the extra is missing; not read within this class, but
     * package-private so same-package classes holding this activity can use it.
     */
    float orderTotal;
    boolean useCoupon;
    public static final String COUPON_ID = "coupon_id";
    public static final String COUPON_MONEY = "coupon_money";

    @Override
    protected void initData() {
        Intent intent = getIntent();
        useCoupon = intent.getBooleanExtra(ConfirmOrderActivity.USE_COUPON_KEY, false);
        orderTotal = intent.getFloatExtra(ConfirmOrderActivity.ORDER_TOTAL_KEY, -1);
        titleView.setText(R.string.red_packet);

        setupList();
    }

    @Event(R.id.toolbar_iv_back)
    private void setBack(View view) {
        finish();
    }

    @Override
    protected void initView() {
        CouponRequest callback = new CouponListCallback(this);
        Map<String, String> params = new HashMap<>();
        // Requires a logged-in user: BaseApplication.userData is dereferenced.
        params.put(CouponFactory.userIdKey, BaseApplication.userData.uid);
        callback.setParams(CouponFactory.typeCoupon, params);
        callback.getData();
    }

    private void setupList() {
        listView.setOnItemClickListener(new CouponItemClickListener(this));
        adapter = new CouponListAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anchu_coupon_activity;
    }

    /**
     * Holder whose fields xUtils injection fills in getView; it is kept in the row's tag so that
     * recycled rows skip the view lookup.
     */
    private class CouponViewHolder {
        @ViewInject(R.id.item_anchu_coupon_btn_money)
        private Button moneyButton;

        @ViewInject(R.id.item_anchu_coupon_iv_right)
        private ImageView rightIcon;

        @ViewInject(R.id.item_anchu_coupon_tv_end_time)
        private TextView endTimeView;

        @ViewInject(R.id.item_anchu_coupon_limit)
        private TextView limitView;
    }

    class CouponListAdapter extends BaseAdapter {

        public int getCount() {
            // Zero rows while coupon or its data list is null, so the adapter can be attached
            // before any response exists.
            return (coupon == null || coupon.data == null)  ? 0 : coupon.data.size();
        }

        public Object getItem(int position) {
            // Returns no item; getView reads row data straight from coupon.data.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            AnchuCouponBean.Data data = coupon.data.get(position);
            CouponViewHolder holder;
            if (convertView == null) {
                holder = new CouponViewHolder();
                convertView = View.inflate(AnchuRedPacketActivity.this, R.layout.item_anchu_coupon, null);
                // x.view().inject fills the holder's @ViewInject fields from the inflated row.
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }

            String moneyFormat = getResources().getString(R.string.coupon_money);
            // coupon_money is a format string, and the amount is substituted into it.
            holder.moneyButton.setText(String.format(moneyFormat, data.money));
            holder.moneyButton.getPaint().setAntiAlias(true);

            if (data.now_time > data.end_time) {  // 过期
                holder.moneyButton.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG);
                holder.moneyButton.setBackgroundResource(R.drawable.item_anchu_coupon_left_overdue);
                holder.rightIcon.setImageResource(R.drawable.item_anchu_coupon_right_overdue);
            } else {
                // A recycled row from an expired coupon loses its strike-through here.
                holder.moneyButton.getPaint().setStrikeThruText(false);
                holder.moneyButton.setBackgroundResource(R.drawable.item_anchu_coupon_left);
                holder.rightIcon.setImageResource(R.drawable.item_anchu_coupon_right);
            }

            // end_time is in seconds; the long literal keeps the multiplication in long
            // arithmetic, so 86400 becomes 86,400,000 ms and large values do not overflow an int.
            Date date = new Date(data.end_time * 1000L);
            // SimpleDateFormat uses the device's default time zone, so the shown day for the same
            // end_time can differ between zones.
            String expire = String.format(getResources().getString(R.string.end_time_sysymbol), new SimpleDateFormat("yyyy-MM-dd").format(date));
            holder.endTimeView.setText(expire);
            // type_num fills the coupon_limit format string.
            String limit = String.format(getResources().getString(R.string.coupon_limit), data.type_num);
            holder.limitView.setText(limit);

            return convertView;
        }
    }
}
