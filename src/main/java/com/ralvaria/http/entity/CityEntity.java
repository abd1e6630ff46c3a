package com.ralvaria.http.entity;

/**
 * A city of a province (getCity). Ids are text.
 */
public class CityEntity {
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
