/*
 * Binds a kind-name row by showing the string at the row's position in the inherited item list. It
 * also exposes the name view to callers.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class KindNameHolder extends BaseViewHolder<ArrayList<String>> {
    @ViewInject(R.id.item_kind_name_tv)
    private TextView nameView;
    public KindNameHolder(View convertView, Context context) {
        super(convertView, context);
    }

    @Override
    public void bind(int position) {
        // The position must be below item.size(), or get throws IndexOutOfBoundsException.
        nameView.setText(item.get(position));
    }

    /**
     * Returns the injected name view so callers can change it outside bind.
     */
    public TextView getNameView() {
        return nameView;
    }
}
