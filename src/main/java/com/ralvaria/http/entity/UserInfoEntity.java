package com.ralvaria.http.entity;

/**
 * The logged-in user as queryMyInfo answers. userId and wechatUnionId are filled locally from
 * what the login stored. authenticationStatus: 1 not checked, 2 under review, 3 checked, 4 refused.
 */
public class UserInfoEntity {
    public int userId;
    public String wechatUnionId;
    public String name;
    public String nickName;
    public String phoneNumber;
    public String email;
    public String imageUrl;
    public String userCompanyName;
    public String position;
    public String industry;
    public int authenticationStatus;
    public int userLevel;
    public String brightnessCode;
    public String brightnessName;
    public int lightCount;
    public int fragranceCount;
    public int roseCount;
    /**
     * "2" = the user may buy at the invited price.
     */
    public String isInvitedPrivilege;

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }
}
