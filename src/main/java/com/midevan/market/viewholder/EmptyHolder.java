/*
 * A view holder whose bind does nothing, so its item view shows only what its layout already
 * holds.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;

import com.midevan.market.base.BaseViewHolder;

public class EmptyHolder extends BaseViewHolder {

    public EmptyHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind(int position) {

    }
}
