package com.ralvaria.http.entity;

/**
 * 论坛邀约人数据实体类
 */

public class InvitationEntity {
    /**
     * 注册时间
     */
    public String createTime;
    /**
     * 头像地址
     */
    public String imageURL;
    /**
     * 用户id
     */
    public int invitationedUserID;
    /**
     * 名称
     */
    public String name;
    /**
     * 邀约人id
     */
    public int userID;
}
