package com.ralvaria.http.entity;

/**
 * How many lights one unit of money buys.
 */
public class ExchangeRateByTypeEntity {
    private int exchangeRate;

    public int getExchangeRate() {
        return exchangeRate;
    }
}
