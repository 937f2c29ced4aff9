package com.midevan.market.viewholder;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.market.base.ListItemHolder;

/**
 * The fields are public and assigned from outside; dispatch binds nothing, so the caller fills the
 * views itself.
 */
public class CartItemHolder extends ListItemHolder {

    public CheckBox checkBox;
    public ImageView imageOne;
    public TextView label;
    public ImageView imageTwo;
    public EditText input;
    public TextView valueView;
    public ImageView imageThree;
    public LinearLayout footerLayout;
    public LinearLayout actionLayout;
    public TextView footerText;
    public TextView actionText;
    public ImageView imageFour;
    public RelativeLayout rowLayout;

    @Override
    public void dispatch(int position, Object data) {

    }
}
