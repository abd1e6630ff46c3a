/*
 * Holds one country. Its ids are strings, so compare them with equals; ProvinceEntity and
 * CityEntity have the same three fields.
 */
package com.ralvaria.http.entity;

/**
 * A country (getCountry). Ids are text.
 */
public class CountryEntity {
    private String areaID;
    private String parentAreaID;
    private String regionName;

    public String getAreaID() {
        return areaID;
    }

    public String getParentAreaID() {
        return parentAreaID;
    }

    public String getRegionName() {
        return regionName;
    }
}
