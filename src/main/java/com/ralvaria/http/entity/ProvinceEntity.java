package com.ralvaria.http.entity;

/**
 * A province of a country (getProvince). Ids are text.
 */
public class ProvinceEntity {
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
