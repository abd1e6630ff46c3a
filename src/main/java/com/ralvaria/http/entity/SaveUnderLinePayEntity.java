package com.ralvaria.http.entity;

/**
 * Answer to a bank transfer report; only its presence is checked.
 */
public class SaveUnderLinePayEntity {
}
