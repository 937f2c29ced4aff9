/*
 * Holds one city row read from the city database: the display name and its NameSort key, which the
 * city list groups and indexes by letter.
 */
package com.midevan.market.citylist;

public class CityItem {
    private String nameSort;
    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }
}
