/*
 * Public fields of a personal profile, mostly strings; sex is an int that defaults to 0, while age
 * and faithAge are strings, so any numeric use needs parsing.
 */
package com.ralvaria.http.entity;

/**
 * 个人资料
 */
public class UserEntity {
    public String faithAge;
    public String permanentCity;
    /**
     * Each permanent place has a code field and a matching Name field, set independently.
     */
    public String permanentCityName;
    public String countryCode;
    public String permanentCountry;
    public String permanentCountryName;
    public String permanentProvince;
    public String permanentProvinceName;
    public String phoneNumber;
    public String age;
    public String imageUrl;
    public String name;
    public String nickName;
    public int sex;

    public String email;
    public String ethnic;


    public String tagName;
    public String userCompanyName; // 企业名称
    public String operatingTime; //经营时间
    public String position;//  职位
    public String industry;//   行业


    public String registeredCapital;//企业注册资本
    public String annualTurnover;//   年营业额
    public String religiousBeliefs; //　宗教信仰
}
