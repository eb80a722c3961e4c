/*
 * One retailer row as Retailer reads it from the list reply: id from retailer_id, c_name from
 * person_name, s_name from shop_name, c_mobile from mobile and c_reward from reward.
 */
package com.ixsavel.voneygold.model;

/**
 * A retailer of the logged-in employee.
 */
public class RetailPojo {

    private String id, c_name, s_name, c_mobile, c_reward;

    public RetailPojo(String id, String c_name, String s_name, String c_mobile, String c_reward) {
        this.id = id;
        this.c_name = c_name;
        this.s_name = s_name;
        this.c_mobile = c_mobile;
        this.c_reward = c_reward;
    }

    public String getId() {
        return id;
    }

    public String getC_name() {
        return c_name;
    }

    public String getS_name() {
        return s_name;
    }

    public String getC_mobile() {
        return c_mobile;
    }

    public String getC_reward() {
        return c_reward;
    }
}
