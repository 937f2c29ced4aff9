/*
 * Fills one review row from an EvaluateBean: the reviewer's avatar and name, the review text or a
 * fallback message, the review date, an optional merchant reply and a grid of thumbnail images.
 * dispatch receives the whole bean and takes data.get(position), so the same bean is passed in for
 * every row. Tapping a thumbnail hands the full-size image list to EvaluateItemClickListener,
 * which starts the viewer from this holder's context field.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.adapter.EvaluateGridAdapter;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.EvaluateBean;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.UIUtils;
import com.midevan.market.view.GridViewForListview;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

public class EvaluateHolder extends ListItemHolder {

    @ViewInject(R.id.item_evaluate_img_head)
    private ImageView headImage ; //用户图标

    @ViewInject(R.id.item_evaluate_tv_user)
    private TextView userName ; //用户名称

    @ViewInject(R.id.item_evaluate_tv_count)
    private TextView contentText; //内容

    @ViewInject(R.id.evaluate_gd_gridview)
    private GridViewForListview imageGrid; //展示的图片

    @ViewInject(R.id.item_evaluate_tv_time)
    private TextView timeText; // 评论时间

    @ViewInject(R.id.evaluate_ll_solder)
    private LinearLayout businessLayout; //商家回复布局

    @ViewInject(R.id.item_reply_tv_cout)
    private TextView replyContentText;  //回复内容

    @ViewInject(R.id.item_reply_tv_time)
    private TextView replyTimeText; //评论时间


    private EvaluateBean evaluateBean;

    private EvaluateBean.Data currentData;

    private final ImageLoader imageLoader;

    /**
     * Package-private so EvaluateItemClickListener can start an activity with it.
     */
    Context context;

    public EvaluateHolder(Context context){

        imageLoader = ImageLoader.getInstance();

        this.context = context;
    }

    @Override
    public void dispatch(int position, Object data) {
        // A ColorDrawable with color 0 is fully transparent, so a pressed thumbnail shows no
        // highlight.
        imageGrid.setSelector(new ColorDrawable(0));
        // With null data only a toast is shown; the views keep whatever an earlier dispatch put in
        // them.
        if (data == null) {
            ToastUtils.showToast(context, "暂无数据");
        } else {
            evaluateBean = (EvaluateBean) data;

            currentData = evaluateBean.data.get(position);

            //头像设置
            if (currentData.user.headimg == null) {
                // A null avatar url shows the default icon; otherwise Glide loads the url at 24dp
                // square with the same icon as placeholder.
                headImage.setImageResource(R.drawable.icon_evaluate_head);
            } else {
                com.bumptech.glide.Glide.with(context)
                        .load(currentData.user.headimg)
                        .override(UIUtils.dp2px(24), UIUtils.dp2px(24))
                        .placeholder(R.drawable.icon_evaluate_head)
                        .into(headImage);
            }

            //用户名设置
            userName.setText(currentData.user.name);

            //用户未能及时做出评价，系统自动好评
            if ("".equals(currentData.user.content) && currentData.user.img == null) {
                // Empty content with no full-size image list counts as an automatic positive
                // review, and empty content with images shows a no-text message. The "".equals
                // checks mean a null content falls through to the last branch.
                contentText.setText("此用户未能及时做出评价，系统自动好评");
            } else if ("".equals(currentData.user.content)) {
                //此用户没有填写评价内容
                contentText.setText("此用户没有填写评价内容");
            } else {
                contentText.setText(currentData.user.content);
            }

            //评论时间设置
            Date date = new Date(Long.parseLong(currentData.user.time) * 1000);
            // time is a string of seconds since the epoch, multiplied by 1000 for milliseconds.
            // Example: "1500000000" becomes 1500000000000 ms. Long.parseLong throws on a
            // non-numeric value, and dispatch does not catch it. The format uses the device's
            // default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            timeText.setText("评论时间：" + format.format(date));

            //若有商家回复
            if (currentData.business != null) {

                // Both branches set visibility, so a row bound earlier with a reply does not keep
                // showing the reply layout.
                businessLayout.setVisibility(View.VISIBLE);

                //商家回复设置
                String replyString = "<span><font color=\"#ff6600\">商家回复:</span>"+currentData.business.content;
                // The whole string is parsed by Html.fromHtml, so the prefix shows in orange and
                // any markup inside the reply content is interpreted as well.
                replyContentText.setText(Html.fromHtml(replyString));

                //商家回复日期
                Date replyDate = new Date(Long.parseLong(currentData.business.time) * 1000);
                replyTimeText.setText("评论时间："+format.format(replyDate));
            } else {
                businessLayout.setVisibility(View.GONE);
            }

            //图片设置
            if (currentData.user.s_img == null || currentData.user.s_img.size() <= 0) {
                //设置空
                imageGrid.setAdapter(null);
            } else {
                //gredivew图片
                EvaluateGridAdapter photoAdapter = new EvaluateGridAdapter(context);
                // Thumbnails come from s_img, while a tap opens the list in img, and the tapped
                // grid position is used as the index into img.
                photoAdapter.setData(currentData.user.s_img);
                imageGrid.setAdapter(photoAdapter);

                //点击图片查看大图
                final ArrayList<String> images = (ArrayList<String>)currentData.user.img;
                // img is cast to ArrayList because the Bundle's putStringArrayList requires one.
                imageGrid.setOnItemClickListener(new EvaluateItemClickListener(this, images));
            }

        }
    }
}
