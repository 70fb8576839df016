package com.obnovan.alanya.travel.guide.model;

/**
 * A currency the user can pick: its flag drawable, ISO code and name.
 */
public class Currency {
    private int flag;
    private String currencyCode;
    private String currencyName;

    public Currency(int flag, String currencyCode, String currencyName) {
        this.flag = flag;
        this.currencyCode = currencyCode;
        this.currencyName = currencyName;
    }

    public int getFlag() {
        return flag;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
