/*
 * Groups a user record, a token holder and a top-level wechatUnionID string. UserInfo carries its
 * own wechatUnionID as well, and nothing keeps the two in step. toString chains into the nested
 * toString methods, so one call prints all three parts.
 */
package com.ralvaria.http.entity;

/**
 * 登录返回的数据实体类
 */

public class LoginEntity {

    public UserInfo userInfo;
    public TokenInfo tokenInfo;
    public String wechatUnionID;

    @Override
    public String toString() {
        return "LoginEntity{" +
                "userInfo=" + userInfo +
                ", tokenInfo=" + tokenInfo +
                ", wechatUnionID='" + wechatUnionID + '\'' +
                '}';
    }

    public static class UserInfo {

        public int id;
        public String phoneNumber;
        public String countryCode;
        public String phoneCode;
        public String nickName;
        public String wechatUnionID;
        /**
         * isSetResident is a String, not a boolean, so checks compare text, and null must be
         * handled by the caller.
         */
        public String isSetResident;

        @Override
        public String toString() {
            // The printed label is name, but the value comes from the nickName field.
            return "UserInfo{" +
                    "id=" + id +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", phoneCode='" + phoneCode + '\'' +
                    ", name='" + nickName + '\'' +
                    ", wechatUnionID='" + wechatUnionID + '\'' +
                    ", isSetResident='" + isSetResident + '\'' +
                    '}';
        }
    }

    /**
     * Wraps a single accessToken string, which is null until assigned.
     */
    public static class TokenInfo {

        public String accessToken;

        @Override
        public String toString() {
            return "TokenInfo{" +
                    "accessToken='" + accessToken + '\'' +
                    '}';
        }
    }
}
