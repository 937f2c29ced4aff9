package com.midevan.market.citylist;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midevan.market.utils.UIUtils;

/**
 * 城市搜索无结果时的单行提示；这一行不可点击。
 */
public class NoResultAdapter extends BaseAdapter {
    private final SearchCityActivity activity;

    public NoResultAdapter(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            TextView textView = new TextView(activity);
            textView.setText("没有找到匹配的城市");
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.GRAY);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(48)));
            convertView = textView;
        }
        return convertView;
    }
}
