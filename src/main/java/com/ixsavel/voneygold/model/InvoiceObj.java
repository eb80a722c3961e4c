/*
 * Holds one order's retailer id, status, date, person name and order id as read-only strings that
 * the constructor sets once.
 */
package com.ixsavel.voneygold.model;

/**
 * One order status row of the Verification screen.
 */
public class InvoiceObj {

    private String retailerId, status, date, mname, order_id;

    public InvoiceObj(String retailerId, String reward, String status, String date, String time, String personName,
                      String orderId) {
        this.retailerId = retailerId;
        this.status = status;
        this.date = date;
        // The person name argument is kept under mname.
        this.mname = personName;
        this.order_id = orderId;
    }

    public String getRetailerId() {
        return retailerId;
    }

    /** The order status: Approved, Pending or Rejected. */
    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getMname() {
        return mname;
    }

    public String getOrder_id() {
        return order_id;
    }
}
