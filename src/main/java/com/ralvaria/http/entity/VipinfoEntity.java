/*
 * Holds an id, fragrance and light totals, and two record lists that share the
 * FragranceRecordListBean type. This means light records carry the same id, time, quantity, text
 * and user fields as fragrance records. Accessors pass values through unchanged, the lists stay
 * null until set, and nothing here sums record quantities into the totals.
 */
package com.ralvaria.http.entity;

import java.util.List;

/**
 * VIP
 */
public class VipinfoEntity {

    /**
     * The totals are stored as given and default to 0; they are not checked against the record
     * lists.
     */
    private int fragranceCount;
    private int id;
    private int lightCount;
    private List<FragranceRecordListBean> fragranceRecordList;
    /**
     * Typed with FragranceRecordListBean, the same class as fragranceRecordList, so any change to
     * that class changes both lists.
     */
    private List<FragranceRecordListBean> lightRecordList;

    public int getFragranceCount() {
        return fragranceCount;
    }

    public void setFragranceCount(int fragranceCount) {
        this.fragranceCount = fragranceCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<FragranceRecordListBean> getFragranceRecordList() {
        return fragranceRecordList;
    }

    public void setFragranceRecordList(List<FragranceRecordListBean> fragranceRecordList) {
        this.fragranceRecordList = fragranceRecordList;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    public List<FragranceRecordListBean> getLightRecordList() {
        return lightRecordList;
    }

    public void setLightRecordList(List<FragranceRecordListBean> lightRecordList) {
        this.lightRecordList = lightRecordList;
    }
    /**
     * One record entry; static, so it can be created without a VipinfoEntity.
     */
    public static class FragranceRecordListBean {

        private int id;
        /**
         * Held as the raw string, so ordering records by time needs parsing first.
         */
        private String operTime;
        /**
         * An int stored as given; nothing here checks its sign or range.
         */
        private int quantity;
        private String showText;
        private int userID;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOperTime() {
            return operTime;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }
    }

}
