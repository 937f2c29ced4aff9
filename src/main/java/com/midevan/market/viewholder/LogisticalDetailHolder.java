/*
 * Draws one entry of a shipment tracking timeline from an ExpressBean, using the entry at the
 * given position for its content and time. Position 0 is shown in green with the focus dot and no
 * line above it. Every later row is gray, with the normal dot and a visible top line.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.ExpressBean;

import org.xutils.view.annotation.ViewInject;

public class LogisticalDetailHolder extends ListItemHolder {
	@ViewInject(R.id.tv_item_logisticaldetail_time)
	private TextView timeText;
	@ViewInject(R.id.tv_item_logisticaldetail_introduce)
	private TextView introText;
	@ViewInject(R.id.iv_itemlogisticaldetail_dot)
	private ImageView dotImage;
	@ViewInject(R.id.iv_logisticaldetail_topline)
	private ImageView topLine;
	private Context context;

	public LogisticalDetailHolder(Context context) {
		this.context = context;
	}

	@Override
	public void dispatch(int position, Object data) {
		// Both branches set visibility, colors and dot, so a recycled holder never keeps the
		// styling of its previous row.
		if (position == 0) {
			topLine.setVisibility(View.INVISIBLE);
			dotImage.setImageResource(R.drawable.dot_focus);
			introText.setTextColor(context.getResources().getColor(R.color.global_green));
			timeText.setTextColor(context.getResources().getColor(R.color.global_green));
		} else {
			topLine.setVisibility(View.VISIBLE);

			introText.setTextColor(context.getResources().getColor(R.color.light_gray));
			timeText.setTextColor(context.getResources().getColor(R.color.light_gray));
			dotImage.setImageResource(R.drawable.dot_normal);
		}
		// data must be an ExpressBean whose data list has an entry at this position.
		ExpressBean.ExpressItem item = ((ExpressBean)data).data.get(position);
		introText.setText(item.content);
		timeText.setText(item.time);

	}
}
