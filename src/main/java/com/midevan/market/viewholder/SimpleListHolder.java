/*
 * Fills a simple list row with the position as its name text and a fixed price text.
 */
package com.midevan.market.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;

import org.xutils.view.annotation.ViewInject;

public class SimpleListHolder extends ListItemHolder {

    @ViewInject(R.id.item_simple_list_tv_name)
    private TextView nameView;
    @ViewInject(R.id.item_simple_list_tv_price)
    private TextView priceView;
    @ViewInject(R.id.item_shoppingcart_list_img)
    private ImageView imageView;

    @Override
    public void dispatch(int position, Object data) {
        // The position is turned into text by concatenation, e.g. position 2 shows "2".
        nameView.setText(position + "");
        priceView.setText("11");
    }
}
