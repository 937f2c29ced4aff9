/*
 * Names the search tables. The search list table's create statement has an autoincrementing
 * integer _id key plus one text content column.
 */
package com.midevan.market.database;

public interface SearchContract {
    interface SearchListTable {
        String tableName = "searchlist";
        String idColumn = "_id";
        String contentColumn = "content";
        String createTableSql = "create table " + tableName + "("
                + idColumn + " " + "integer primary key autoincrement,"
                + contentColumn + " "+ "text" + ")";
    }
    String searchTableName = "search";
}
