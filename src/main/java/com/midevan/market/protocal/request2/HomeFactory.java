/*
 * Picks the home-page worker for HomeProtocol from a type code: 0 is the advert carousel, 3 the
 * home data, 4 the categories and 5 a category's goods list. Other codes, including 1 and 2,
 * return null. Each call builds a new worker.
 */
package com.midevan.market.protocal.request2;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

/**
 * 一般情况下, 多个工作者会共享同一信息
 * 共享的数据可以统一放在Factory中
 */
public class HomeFactory extends BaseProtocolFactory {

    /**
     * Codes 1 and 2 are unassigned, and any new code needs a case in createWorker as well.
     */
    public static final int VIEW_PAGER_TYPE = 0X00;
    public static final int HOME_TYPE = 0X03;
    public static final int HOME_CATEGORY_TYPE = 0X04;
    public static final int HOME_CATE_LIST_TYPE = 0X05;

    //分类id
    public static String cidKey = "cid";
    //单点标识
    public static String siteIdKey = "site_id";
    //城市id
    public static String cityIdKey = "city_id";
    //category id
    public static String categoryIdKey = "category_id";
    //分页
    public static String pageKey = "page";
    //排序
    public static String sortKey = "sort";

    // 业务的入口点
    public HomeFactory(int type, Map data) {
        super(type, data);
    }

    @Override
    protected IBaseWorker createWorker(int type) {
        switch (type) {
            case VIEW_PAGER_TYPE: //广告轮播
                return new ViewPagerWorker();
            case HOME_TYPE: //首页数据
                return new HomeWorker();
            case HOME_CATEGORY_TYPE:
                return new HomeCategoryWorker();
            case HOME_CATE_LIST_TYPE:
                return new HomeCateListWorker();
        }
        return null;
    }

}
