/*
 * Cart reply on the done/error base, its data a list of product entries.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

/**
 *
 * 新版本购物车商品实体
 * */
public class NewShoppingcartBean extends DoneBean{

    public ArrayList<NewProductBean>  data;
}
