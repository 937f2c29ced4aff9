/*
 * Category list reply on the done/error base, each category an id and name as text.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class HomeCategoryBean  extends  BaseBean{
    public ArrayList<CategoryBean> data;
    public class CategoryBean  {

        public String category_id;

        public String category_name;
    }
}
