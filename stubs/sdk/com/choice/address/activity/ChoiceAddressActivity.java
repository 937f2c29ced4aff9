// Stand-in for the ChoiceAddressActivity of the region picker library: the user picks a province,
// then a city, then a district from a small built-in list (Back goes up one level), and the
// activity returns RESULT_OK with the extras mCurrentProviceName, mCurrentCityName,
// mCurrentDistrictName and mStrAddress (the three names joined). Back on the province list
// cancels with no data. Its views are built in code.
package com.choice.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Drives the picker with one level field and two stored indices: a tap on a province or city saves
 * its position and calls showLevel, which reads CITIES and DISTRICTS at those positions. A tap on
 * a district finishes with names taken from the same arrays and joins them without separators, so
 * 广东省, 深圳市 and 南山区 give 广东省深圳市南山区.
 */
public class ChoiceAddressActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int LEVEL_PROVINCE = 0, LEVEL_CITY = 1, LEVEL_DISTRICT = 2;

    private static final String[] PROVINCES = {"北京市", "上海市", "广东省", "浙江省", "江苏省"};
    private static final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"广州市", "深圳市"},
            {"杭州市", "宁波市"},
            {"南京市", "苏州市"}};
    private static final String[][][] DISTRICTS = {
            {{"东城区", "西城区", "朝阳区", "海淀区"}},
            {{"黄浦区", "徐汇区", "浦东新区"}},
            {{"天河区", "越秀区", "海珠区"}, {"福田区", "南山区", "罗湖区"}},
            {{"上城区", "西湖区", "滨江区"}, {"海曙区", "江北区", "鄞州区"}},
            {{"玄武区", "鼓楼区", "秦淮区"}, {"姑苏区", "吴中区", "相城区"}}};

    private TextView pathText;
    private ListView regionList;
    private int level = LEVEL_PROVINCE;
    private int provinceIndex, cityIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleText = new TextView(this);
        titleText.setText("选择地区");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(padding, padding, padding, padding);
        root.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        pathText = new TextView(this);
        pathText.setPadding(padding, 0, padding, padding);
        root.addView(pathText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        regionList = new ListView(this);
        regionList.setOnItemClickListener(this);
        root.addView(regionList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        showLevel();
    }

    private void showLevel() {
        String[] names;
        if (level == LEVEL_PROVINCE) {
            names = PROVINCES;
            pathText.setText("请选择省份");
        } else if (level == LEVEL_CITY) {
            names = CITIES[provinceIndex];
            pathText.setText(PROVINCES[provinceIndex] + " > 请选择城市");
        } else {
            names = DISTRICTS[provinceIndex][cityIndex];
            pathText.setText(PROVINCES[provinceIndex] + " > " + CITIES[provinceIndex][cityIndex] + " > 请选择区县");
        }
        regionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (level == LEVEL_PROVINCE) {
            provinceIndex = position;
            level = LEVEL_CITY;
            showLevel();
        } else if (level == LEVEL_CITY) {
            cityIndex = position;
            level = LEVEL_DISTRICT;
            showLevel();
        } else {
            String province = PROVINCES[provinceIndex];
            String city = CITIES[provinceIndex][cityIndex];
            String district = DISTRICTS[provinceIndex][cityIndex][position];
            Intent data = new Intent();
            data.putExtra("mCurrentProviceName", province);
            data.putExtra("mCurrentCityName", city);
            data.putExtra("mCurrentDistrictName", district);
            data.putExtra("mStrAddress", province + city + district);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (level > LEVEL_PROVINCE) {
            level--;
            showLevel();
        } else {
            super.onBackPressed();
        }
    }
}
