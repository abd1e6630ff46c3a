/*
 * Groups thirteen public lists of Item code and name pairs, one per lookup category; nothing
 * initializes them, so any list stays null until assigned.
 */
package com.ralvaria.http.entity;

import java.util.List;

/**
 * 数据字典
 */

public class DictionaryEntity {
    public List<Item> AnnualTurnoverCode;
    public List<Item> AuthenticationStatusCode;
    public List<Item> EthnicCode;//民族
    public List<Item> FaithAgeCode;
    /**
     * 酒店用餐
     */
    public List<Item> HotelDiningCode;
    public List<Item> IndustryCode;
    public List<Item> LivingTypeCode;
    public List<Item> OperatingTimeCode;
    public List<Item> PositionCode; //职位
    public List<Item> RegisteredCapitalCode;
    public List<Item> ReligiousBeliefsCode;
    public List<Item> RoomTypeCode;
    public List<Item> UserLevelCode;

    public static class Item{
        public String code;
        public String codeName;

        @Override
        public String toString() {
            // Returns only codeName, so an Item's text form shows the name and never the code; a
            // null codeName returns null.
            return codeName;
        }
    }
}
