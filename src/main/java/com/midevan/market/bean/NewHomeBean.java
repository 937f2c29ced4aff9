package com.midevan.market.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 新 Home 接口
 *
 */
public class NewHomeBean extends DoneBean {


    public HomeItmes data;

    /**
     * 主页 实体
     */
    public static class HomeItmes {

        public ArrayList<BannerBean> banners;

        public ArrayList<HomeCommonBean> hots;

        public ArrayList<HomeCommonBean> products_double;

        public ArrayList<HomeCommonBean> products_single;

        /**
         * A product slot of an item may come back as an empty array instead of an object (see the
         * sample below); it is read as no product.
         */
        public ArrayList<HomeCategoryProductBean> products_mix_one;

        public HotComboInfo hot_combos_info;

        public ArrayList<SiteHome> sites;

        /**
         * Reuses SitesBean's entity to describe the current site.
         */
        public SitesBean.DataEntity.SitesEntity site_info;

    }

    public static class SiteHome {
        /**
         * site_id : 5 site_name : 国际站点 site_img : 图片地址
         */

        public int site_id;
        public String site_name;
        public String site_img;
    }


    /**
     * This nested BannerBean shadows the top-level BannerBean inside this file.
     */
    public static class BannerBean {

        public String img;

        public String url;

        public int type;

        public int aid;// 跳转页面

        /**
         * -1 stays in place when the JSON omits pid, so treat -1 as no product.
         */
        public int pid = -1; // 有 COMBO_ID 用 COMBO_ID，没有用PID

        public int id;
    }

    /**
     * 商品通用模块
     */
    public static class HomeCommonBean {

        public int combo_id;

        /**
         * "-1" means no pid was sent; combo_id takes priority when present.
         */
        public String pid = "-1"; // 有 COMBO_ID 用 COMBO_ID，没有用PID

        public String img;
    }


    /**
     *  COMBO
     */
    public static class ComboBean {

        public String img;

        public int pid;

        public int combo_id;
    }

    /**
     *  HOT_COMBO 实体
     */
    public static class HotComboInfo {

        public String img;

        public ArrayList<ComboBean> hot_combos;


    }


    /**
     *  分类商品模块
     *     "products_mix_one": [
     {
     "category": "时令水果",
     "product_left": [],
     "product_right_top": [],
     "product_right_buttom": []
     },
     {
     "category": "新鲜蔬菜",
     "product_left": {},
     "product_right_top": {},
     "product_right_buttom": {}
     } ] }
     */
    public static class HomeCategoryProductBean {

        public String category;

        @JsonAdapter(EmptySlotAdapter.class)
        public HomeCommonBean product_left;

        @JsonAdapter(EmptySlotAdapter.class)
        public HomeCommonBean product_right_top;

        @JsonAdapter(EmptySlotAdapter.class)
        public HomeCommonBean product_right_buttom;

    }

    /**
     * Reads a product slot: an object is the product, the empty array sent for an empty slot is
     * no product.
     */
    public static class EmptySlotAdapter implements JsonDeserializer<HomeCommonBean> {
        @Override
        public HomeCommonBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return json.isJsonObject() ? context.deserialize(json, HomeCommonBean.class) : null;
        }
    }

}
