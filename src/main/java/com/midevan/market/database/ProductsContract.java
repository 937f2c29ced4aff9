/*
 * Names the product tables. The product list table's create statement keys a text products_list
 * column by an autoincrementing integer station_id.
 */
package com.midevan.market.database;

public interface ProductsContract {
    interface ProductListTable {
        String tableName = "productlist";
        String stationIdColumn = "station_id";
        String productsListColumn = "products_list";
        String createTableSql = "create table " + tableName + "(" + stationIdColumn
                + " " + "integer primary key autoincrement,"
                + productsListColumn + " " + "text" + ")";
    }

    String productsTableName = "products";
}
