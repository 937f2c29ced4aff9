/*
 * Lets the user pick a city and returns it to the caller as the "city" extra under resultCode. The
 * pick can come from the located-city header, the hot-city grid, the full list or the search
 * screen. initData adds four header rows to the ListView, starts location updates, loads every
 * city from the bundled SQLite database in NameSort order, and builds the letter index used by the
 * side letter bar and a floating overlay. initView requests the hot-city list from the server.
 * CityListCallback hands the reply to setCityList, which needs the grid adapter that initData
 * creates.
 */
package com.midevan.market.citylist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.bean.CityListBean;
import com.midevan.market.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 城市选择
 */
public class CityListActivity extends BaseActivity {
    /**
     * Result code sent with each chosen city, both here and by the click listeners that read it.
     * onActivityResult's parameter has the same name, so that method writes this.resultCode.
     */
    public int resultCode = 100;
    View hotCityContainer;
    /**
     * Package-visible so CurrentCityClickListener can read it; it holds the locating message until
     * a location result writes the city name.
     */
    TextView locateStateText;
    WindowManager windowManager;
    private LocationClient locationClient = null;
    private ListView cityListView;
    private ProgressBar locatingProgress;
    private ImageView locateSuccessImage;
    private View locatingView;
    private View locateFailedView;
    private TextView overlayText;
    private ImageButton imageButton;

    private BaseAdapter cityAdapter;
    /**
     * Cities in NameSort order; its indexes are adapter positions, which come after the header
     * rows in the ListView.
     */
    private ArrayList<CityItem> cityList;
    private SQLiteDatabase cityDatabase;
    private MyLetterListView letterListView;
    /**
     * Maps each NameSort value to the adapter position of the first city that has it;
     * CityAdapter's constructor fills it.
     */
    private HashMap<String, Integer> letterIndexMap;
    /**
     * One slot per city; only a group's first position holds its letter, and the other slots stay
     * null.
     */
    private String[] letterSections;
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    private TextView searchEditText;
    private CityListAdapter hotCityAdapter;
    private ArrayList<String> cityNames;
    /**
     * Initial hot-city grid items, shown until setCityList passes the server names to the grid
     * adapter.
     */
    String[] hotCityNames = {"桐庐", "龙游", "南充", "承德", "杭州",};

    /**
     * Headers are added before initCityAdapter sets the list adapter, as older Android versions
     * require, and their count is the offset added when jumping to a letter. The city database is
     * read into memory and closed before the adapter and letter index are built.
     */
    @Override
    protected void initData() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View decorView = getWindow().getDecorView();
        View rootView = decorView.findViewById(android.R.id.content);
        searchEditText = (TextView) rootView.findViewById(R.id.city_search_edittext);
        cityListView = (ListView) rootView.findViewById(R.id.public_allcity_list);
        letterListView = (MyLetterListView) rootView.findViewById(R.id.cityLetterListView);

        // listview空头部
        View headerPadding = inflater.inflate(R.layout.public_cityhot_header_padding_blank, cityListView, false);
        // The false flag makes this spacer unselectable, so tapping it fires no item click; the
        // spacer above the hot cities works the same way.
        cityListView.addHeaderView(headerPadding, null, false);
        // 定位城市
        View locateContainer = inflater.inflate(R.layout.city_locate_layout, cityListView, false);
        locatingView = locateContainer.findViewById(R.id.city_locating_state);
        locateStateText = (TextView) locateContainer.findViewById(R.id.city_locate_state);
        locatingProgress = (ProgressBar) locateContainer.findViewById(R.id.city_locating_progress);
        locateSuccessImage = (ImageView) locateContainer.findViewById(R.id.city_locate_success_img);
        locateFailedView = locateContainer.findViewById(R.id.city_locate_failed);
        // Added with null data, so an item click on this row finds no CityItem. Taps on
        // locatingView go to CurrentCityClickListener instead.
        cityListView.addHeaderView(locateContainer);

        // 热门城市上方间隔
        View padding = inflater.inflate(R.layout.public_cityhot_header_padding, cityListView, false);
        cityListView.addHeaderView(padding, null, false);
        // 热门城市
        hotCityContainer = inflater.inflate(R.layout.public_cityhot_allcity, cityListView, false);
        GridView hotGridView = (GridView) hotCityContainer.findViewById(R.id.public_hotcity_list);
        cityListView.addHeaderView(hotCityContainer);

        hotCityAdapter = new CityListAdapter(this, Arrays.asList(hotCityNames));
        hotGridView.setAdapter(hotCityAdapter);
        hotGridView.setOnItemClickListener(new HotCityClickListener(CityListActivity.this));
        locatingView.setOnClickListener(new CurrentCityClickListener(this));
        startLocation();

        // 初始化搜索城市数据库
        CityDbHelper dbHelper = new CityDbHelper(CityListActivity.this);
        // Opening then closing runs CityDbHelper's setup so the database file exists in the data folder
        // before it is opened directly below; a failed copy leaves no file, and none is created here.
        dbHelper.openDatabase();
        dbHelper.closeDatabase();
        cityDatabase = SQLiteDatabase.openDatabase(CityDbHelper.dbPath(this) + "/" + CityDbHelper.DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
        // 处理数据库，生成列表
        this.cityList = loadCitiesFromDb();
        // Every row is already in cityList, so the database can be closed before the adapter is
        // built.
        cityDatabase.close();
        letterListView.setOnTouchingLetterChangedListener(new LetterChangedListener());
        letterIndexMap = new HashMap<String, Integer>();
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        // The overlay window must exist before any letter touch, because LetterChangedListener
        // writes into it.
        showOverlay();
        initCityAdapter(cityList);
        cityListView.setOnItemClickListener(new CityItemClickListener());

        // 搜索框点击事件
        searchEditText.setOnTouchListener(new SearchTouchListener(this));
    }

    @Override
    protected void initView() {
        loadCityList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_cityhot;
    }

    private void loadCityList() {
        RequestParams requestParams = new RequestParams(AppConfig.showStationUrl);
        x.http().get(requestParams, new CityListCallback(this));
    }

    /**
     * Appends the name of each city in the server reply to cityNames, which is created on first
     * use and kept. It then passes the list to the grid adapter and redraws. Example: a first
     * reply listing A and B hands the adapter [A, B].
     */
    protected void setCityList(CityListBean cityListBean) {
        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }
        for (int i = 0; i < cityListBean.data.cityList.size(); i++) {
            cityNames.add(cityListBean.data.cityList.get(i).name);
        }
        hotCityAdapter.setItems(cityNames);
        hotCityAdapter.notifyDataSetChanged();
    }

    /**
     * Relays a city chosen on the search screen, which SearchTouchListener starts with request
     * code 2. On RESULT_OK its "city" extra is copied into a new Intent and returned under
     * this.resultCode; any other result keeps this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                String cityName = data.getStringExtra("city");
                Intent intent = new Intent();
                intent.putExtra("city", cityName);
                setResult(this.resultCode, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the locate header into its in-progress state. On the first call only, it creates the
     * LocationClient, asking for address details, GPS, bd09ll coordinates and a result every 2000
     * ms. Later calls reuse and restart that client, and results arrive on LocationReceiver.
     */
    public void startLocation() {
        locateFailedView.setVisibility(View.GONE);
        locateStateText.setVisibility(View.VISIBLE);
        locatingProgress.setVisibility(View.VISIBLE);
        locateSuccessImage.setVisibility(View.GONE);
        // CurrentCityClickListener compares the label with this same string to know that no city
        // has arrived yet.
        locateStateText.setText(getString(R.string.locating));
        if (locationClient == null) {
            locationClient = new LocationClient(this); // 实例化LocationClient类
            locationClient.registerLocationListener(new LocationReceiver()); // 注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");// 返回的定位结果包含地址信息
            option.setOpenGps(true); // 打开GPS
            option.setCoorType("bd09ll"); // 返回的定位结果
            option.setScanSpan(2000); // 设置发起定位请求的间隔时间为2000ms
            locationClient.setLocOption(option);
        }
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * 从数据库中读取城市列表
     */
    private ArrayList<CityItem> loadCitiesFromDb() {
        ArrayList<CityItem> cityArray = new ArrayList<CityItem>();
        Cursor cursor = cityDatabase.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            CityItem cityItem = new CityItem();
            cityItem.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
            cityItem.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
            cityArray.add(cityItem);
        }
        cursor.close();
        return cityArray;
    }

    private void initCityAdapter(List<CityItem> cityList) {
        if (cityList != null) {
            cityAdapter = new CityAdapter(this, cityList);
            cityListView.setAdapter(cityAdapter);
        }
    }

    /**
     * 显示列表名称
     */
    private void showOverlay() {
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, params);
    }

    @Override
    protected void onDestroy() {
        // The overlay was added straight to the WindowManager, so it must be removed here or it
        // outlives the activity.
        windowManager.removeView(overlayText);
        // Locating repeats until a city arrives; it ends with the screen.
        locationClient.stop();
        super.onDestroy();
    }

    /**
     * Receives each result from the repeating client. A result with a non-empty city stops the
     * client, writes the city into the label and shows the success icon. A null result, or one
     * without a city, hides the locating row and shows the failed view; the client keeps running,
     * so a later result can still fill in the city.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            locatingProgress.setVisibility(View.GONE);
            if (location != null) {
                if (location.getCity() != null && !location.getCity().equals("")) {
                    locationClient.stop();
                    locatingView.setVisibility(View.VISIBLE);
                    locateFailedView.setVisibility(View.GONE);
                    locateStateText.setVisibility(View.VISIBLE);
                    locatingProgress.setVisibility(View.GONE);
                    locateSuccessImage.setVisibility(View.VISIBLE);
                    locateStateText.setText(location.getCity());
                } else {
                    // On failure the locating row is hidden and the failed view shown, until a
                    // later result brings a city.
                    locatingView.setVisibility(View.GONE);
                    locateFailedView.setVisibility(View.VISIBLE);
                }
            } else {
                locatingView.setVisibility(View.GONE);
                locateFailedView.setVisibility(View.VISIBLE);
            }
        }
    }

    // ListView中每项的适配器
    private class CityAdapter extends BaseAdapter {
        private List<CityItem> cities;
        private LayoutInflater inflater;

        /**
         * Besides holding the list, it replaces the activity's letterIndexMap and letterSections.
         * Walking the sorted cities, a position whose NameSort differs from the previous one
         * starts a group, and the first city is compared with a single space. Example: NameSort
         * values A, A, B, C give the map {A=0, B=2, C=3} and the sections [A, null, B, C].
         */
        public CityAdapter(Context context, List<CityItem> cities) {
            inflater = LayoutInflater.from(context);
            this.cities = cities;
            letterIndexMap = new HashMap<String, Integer>();
            letterSections = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                // 用来从右侧滑动的时候显示滑动到哪一项的字母提示
                String letter = cities.get(i).getNameSort();

                // 上一个字母
                String startLetter = i - 1 >= 0 ? cities.get(i - 1).getNameSort() : " ";
                if (!startLetter.equals(letter)) {
                    letterIndexMap.put(cities.get(i).getNameSort(), i);
                    letterSections[i] = cities.get(i).getNameSort();
                }
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CityViewHolder holder;
            // Rows are recycled; the holder keeps both TextViews, so findViewById runs only once
            // per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.public_cityhot_item, null);
                holder = new CityViewHolder();
                holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameView = (TextView) convertView.findViewById(R.id.public_cityhot_item_textview);
                convertView.setTag(holder);
            } else
                holder = (CityViewHolder) convertView.getTag();

            holder.nameView.setText(cities.get(position).getCityName());
            // 将当前位置和上一个位置的字母进行比较，用来判断是否显示字母
            String selection = cities.get(position).getNameSort();
            String startLetter = position - 1 >= 0 ? cities.get(position - 1).getNameSort() : " ";
            // Uses the constructor's test to show the letter bar only on a group's first row. The
            // else branch hides it again when a recycled view lands mid-group.
            if (!startLetter.equals(selection)) {
                holder.alphaView.setVisibility(View.VISIBLE);
                holder.alphaView.setText(selection);
            } else
                holder.alphaView.setVisibility(View.GONE);
            return convertView;
        }

        private class CityViewHolder {
            TextView nameView;
            TextView alphaView;
        }

    }

    class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getAdapter returns the header-wrapping adapter, so position counts the header rows
            // and maps straight to items. Header rows give null, which the check skips. A city row
            // saves its name under the "city" preference and returns it as the result.
            CityItem city = (CityItem) cityListView.getAdapter().getItem(position);
            if (city != null) {
                PrefUtils.putString(
                        CityListActivity.this, "city", city.getCityName());
                Intent intent = new Intent();
                intent.putExtra("city", city.getCityName());
                setResult(resultCode, intent);
                finish();
            }
        }
    }

    private class LetterChangedListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String key) {
            if (letterIndexMap.get(key) != null) {
                int position = letterIndexMap.get(key);
                // 列表位置需加上头部数量
                cityListView.setSelection(position + cityListView.getHeaderViewsCount());
                overlayText.setText(letterSections[position]);
                overlayText.setVisibility(View.VISIBLE);
                // Cancelling the pending hide and posting a fresh one keeps the overlay up while
                // the finger moves; it hides 1500 ms after the last letter change.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1500);
            }
        }
    }

    private class HideOverlayTask implements Runnable {

        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }

    }
}
