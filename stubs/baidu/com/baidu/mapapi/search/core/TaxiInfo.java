/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): what a taxi costs for a
 * route.
 */
package com.baidu.mapapi.search.core;

public class TaxiInfo {
    private final float totalPrice;

    public TaxiInfo(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }
}
