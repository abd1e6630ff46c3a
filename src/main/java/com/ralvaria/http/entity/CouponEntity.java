package com.ralvaria.http.entity;

/**
 * 优惠券
 */

public class CouponEntity {

}
