package com.ixsavel.voneygold.model;

/**
 * A brand offered on the retailer upload screen.
 */
public class BrandModel {

    private String brandName;

    public BrandModel(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }
}
