/*
 * Category page reply on the done/error base: product entries reused from ProductsListBean, plus
 * banners.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class HomeCateListBean extends BaseBean{

	public CateListBean data;
	
	public class CateListBean{
		
		public ArrayList<ProductsListBean.ProductListBean> products;
		
		public ArrayList<BannerBean> banner;
	}
}
