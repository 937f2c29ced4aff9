/*
 * Holds the label and clickable container of a side category list row; bind leaves both untouched,
 * so this holder sets neither the text nor any click handling for its String item.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseViewHolder;

import org.xutils.view.annotation.ViewInject;

public class SortKindHolder extends BaseViewHolder<String>{

    @ViewInject(R.id.item_kind_sort_tv)
    private TextView sortText;   //侧边分类名称

    @ViewInject(R.id.item_kind_ll_sort_container)
    private LinearLayout sortContainer; //侧边点击布局


    public SortKindHolder(View itemView,Context context) {
        super(itemView,context);
    }

    @Override
    public void bind(int position) {

    }
}
