/*
 * Holds public references to the views of a cart row. The fields carry no injection annotations,
 * so whatever code uses this holder must assign and fill them; dispatch sets nothing.
 */
package com.midevan.market.viewholder;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.market.base.ListItemHolder;

public class CartItemHolder extends ListItemHolder {

    public CheckBox checkBox;
    public ImageView subtractImage;
    public TextView titleView;
    public ImageView addImage;
    public EditText numEdit;
    public TextView priceView;
    public ImageView productImage;
    public LinearLayout contentLayout;
    public LinearLayout numLayout;
    public TextView undercartText;
    public TextView limitText;
    public ImageView deleteImage;
    public RelativeLayout rowLayout;

    @Override
    public void dispatch(int position, Object data) {

    }
}
