package com.ralvaria.http.entity;

/**
 * 订单
 */
public class OrderEntity {
}
