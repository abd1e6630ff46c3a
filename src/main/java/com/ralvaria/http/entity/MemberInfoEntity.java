/*
 * Holds a member's profile as plain mutable fields: an id, three int counts, level code and name,
 * display strings, an invited flag and a list of rights. Each right carries a privilege name and a
 * list of text lines. Every getter returns the stored value or reference as is, and every setter
 * overwrites it with no checks. As a result, list fields stay null until set, and changing a
 * returned list changes this object. Both nested types are static, so they can be built without an
 * enclosing instance.
 */
package com.ralvaria.http.entity;

import java.util.List;

public class MemberInfoEntity {

    private int id;
    private String brightnessIconUrl;
    private String brightnessName;
    /**
     * The int counts default to 0 when never set, so a zero cannot be told apart from a missing
     * value.
     */
    private int fragranceCount;
    private int lightCount;
    /**
     * Held as text rather than a boolean, so callers must compare its value; an unset field is
     * null, not false.
     */
    private String isInvitedUser;
    private int roseCount;
    /**
     * userLevel and userLevelName are set independently; nothing here keeps the code and its name
     * in step.
     */
    private String userLevel;
    private String userLevelName;
    private String imageUrl;
    /**
     * Null until setMembershipRightList runs; the setter stores the caller's list itself, so later
     * changes to that list show through here.
     */
    private List<MembershipRightListBean> membershipRightList;


    public int getRoseCount() {
        return roseCount;
    }

    public void setRoseCount(int roseCount) {
        this.roseCount = roseCount;
    }

    public String getIsInvitedUser() {
        return isInvitedUser;
    }

    public void setIsInvitedUser(String isInvitedUser) {
        this.isInvitedUser = isInvitedUser;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getFragranceCount() {
        return fragranceCount;
    }

    public void setFragranceCount(int fragranceCount) {
        this.fragranceCount = fragranceCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBrightnessName() {
        return brightnessName;
    }

    public void setBrightnessName(String brightnessName) {
        this.brightnessName = brightnessName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrightnessIconUrl() {
        return brightnessIconUrl;
    }

    public void setBrightnessIconUrl(String brightnessIconUrl) {
        this.brightnessIconUrl = brightnessIconUrl;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    public List<MembershipRightListBean> getMembershipRightList() {
        return membershipRightList;
    }

    public void setMembershipRightList(List<MembershipRightListBean> membershipRightList) {
        this.membershipRightList = membershipRightList;
    }

    /**
     * One right: a name plus its list of description lines, which is null until setDescribeList is
     * called.
     */
    public static class MembershipRightListBean {

        private String privilegeName;
        private List<DescribeListBean> describeList;

        public String getPrivilegeName() {
            return privilegeName;
        }

        public void setPrivilegeName(String privilegeName) {
            this.privilegeName = privilegeName;
        }

        public List<DescribeListBean> getDescribeList() {
            return describeList;
        }

        public void setDescribeList(List<DescribeListBean> describeList) {
            this.describeList = describeList;
        }

        /**
         * A single line of text for a right, read and written through content.
         */
        public static class DescribeListBean {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
