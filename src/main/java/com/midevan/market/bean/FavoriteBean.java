/*
 * Favorites reply on the done/error base: products grouped by category id and name.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class FavoriteBean extends DoneBean {


	public ArrayList<FavoriteItem> data;

	public class FavoriteItem{
		public String category_id;
		
		public String category_name;

		public ArrayList<NewProductBean> products;
	}
}
