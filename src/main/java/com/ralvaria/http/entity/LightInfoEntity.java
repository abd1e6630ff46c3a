/*
 * Holds a count and a list of record beans through private fields with getters and setters, and
 * each record carries its own id, time string, quantity, display text and user id. Nothing here
 * ties lightCount to the list: it is computed neither from the list size nor from a sum of
 * quantities, so the two can disagree.
 */
package com.ralvaria.http.entity;

import java.util.List;

/**
 * 点亮用户个人首页信息返回的数据实体类
 */

public class LightInfoEntity {

    private int id;
    private int lightCount;
    private List<LightRecordListBean> lightRecordList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    /**
     * Returns the stored list itself, null until set, so a caller's changes to it alter this
     * object's state.
     */
    public List<LightRecordListBean> getLightRecordList() {
        return lightRecordList;
    }

    public void setLightRecordList(List<LightRecordListBean> lightRecordList) {
        this.lightRecordList = lightRecordList;
    }

    /**
     * Static nested, so a record holds no reference to an outer object and can be built alone.
     */
    public static class LightRecordListBean {

        private int id;
        /**
         * operTime is an unparsed String, so records are never sorted by time here.
         */
        private String operTime;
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
