package com.ixsavel.voneygold.model;

/**
 * One order status row of the Verification screen.
 */
public class InvoiceObj {

    private String mDateVerification, mTimeVerification, mVeriType, mname, order_id;

    public InvoiceObj(String retailerId, String reward, String status, String date, String time, String personName,
                      String orderId) {
        this.mDateVerification = retailerId;
        this.mTimeVerification = status;
        this.mVeriType = date;
        this.mname = personName;
        this.order_id = orderId;
    }

    /** The retailer id. */
    public String getmDateVerification() {
        return mDateVerification;
    }

    /** The order status: Approved, Pending or Rejected. */
    public String getmTimeVerification() {
        return mTimeVerification;
    }

    /** The order date. */
    public String getmVeriType() {
        return mVeriType;
    }

    public String getMname() {
        return mname;
    }

    public String getOrder_id() {
        return order_id;
    }
}
