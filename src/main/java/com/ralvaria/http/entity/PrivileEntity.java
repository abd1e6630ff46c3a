/*
 * Holds one level entry: a code and name, several int counts, an image id and URL, a last-update
 * string, and a current-level flag kept as a string. It also holds a list of ListBean privileges,
 * each with its own id, name, description and creation time. Accessors store and return values
 * with no checks, so the list is null until setPrivilegeList runs, and a returned list is the same
 * one this object holds. ListBean is an inner class, not a static one, so each ListBean is tied to
 * an enclosing PrivileEntity instance.
 */
package com.ralvaria.http.entity;

import java.util.List;

public class PrivileEntity {

    private String brightnessCode;
    private String brightnessName;
    /**
     * The int fields default to 0 when not set; none is computed from another, for example
     * deductFragranceCount is not derived from fragranceCount.
     */
    private int deductFragranceCount;
    private int fragranceMinIncrement;
    private int id;
    private int imageID;
    private String imageURL;
    /**
     * Kept as text, so callers must compare its value rather than test it as a boolean; unset
     * means null.
     */
    private String isCurrentLevel;
    /**
     * Stored as the raw string, with no date parsing here.
     */
    private String lastUpdate;
    private int deadlineYear;
    private int fragranceCount;
    /**
     * Shares the setter's list reference, so edits made by the caller after setPrivilegeList still
     * show through getPrivilegeList.
     */
    private List<ListBean> privilegeList;

    public String getBrightnessCode() {
        return brightnessCode;
    }

    public void setBrightnessCode(String brightnessCode) {
        this.brightnessCode = brightnessCode;
    }

    public String getBrightnessName() {
        return brightnessName;
    }

    public void setBrightnessName(String brightnessName) {
        this.brightnessName = brightnessName;
    }

    public int getDeductFragranceCount() {
        return deductFragranceCount;
    }

    public void setDeductFragranceCount(int deductFragranceCount) {
        this.deductFragranceCount = deductFragranceCount;
    }

    public int getFragranceMinIncrement() {
        return fragranceMinIncrement;
    }

    public void setFragranceMinIncrement(int fragranceMinIncrement) {
        this.fragranceMinIncrement = fragranceMinIncrement;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getIsCurrentLevel() {
        return isCurrentLevel;
    }

    public void setIsCurrentLevel(String isCurrentLevel) {
        this.isCurrentLevel = isCurrentLevel;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }


    public int getDeadlineYear() {
        return deadlineYear;
    }

    public void setDeadlineYear(int deadlineYear) {
        this.deadlineYear = deadlineYear;
    }

    public int getFragranceCount() {
        return fragranceCount;
    }

    public void setFragranceCount(int fragranceCount) {
        this.fragranceCount = fragranceCount;
    }

    public List<ListBean> getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(List<ListBean> privilegeList) {
        this.privilegeList = privilegeList;
    }

    /**
     * As a non-static inner class, code outside must create it as outer.new ListBean(), and each
     * instance keeps a hidden reference to its PrivileEntity. Adding static would drop that link
     * and allow new ListBean() on its own.
     */
    public class ListBean {

        /**
         * createTime is held as text, so ordering by time needs parsing first.
         */
        private String createTime;
        private int id;
        private String privilegeDes;
        private String privilegeName;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrivilegeDes() {
            return privilegeDes;
        }

        public void setPrivilegeDes(String privilegeDes) {
            this.privilegeDes = privilegeDes;
        }

        public String getPrivilegeName() {
            return privilegeName;
        }

        public void setPrivilegeName(String privilegeName) {
            this.privilegeName = privilegeName;
        }
    }
}
