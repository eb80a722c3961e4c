/*
 * Holds the seven strings of an employee session, set once by the constructor and read through
 * getters; mSharedPrefManager stores and rebuilds it field by field.
 */
package com.ixsavel.voneygold.model;

/**
 * The logged-in employee, as the login reply describes it.
 */
public class User {

    private String empName, empCode, companyName, emailId, password, positionCode, supervisorCode;

    public User(String empName, String empCode, String companyName, String emailId, String password,
                String positionCode, String supervisorCode) {
        this.empName = empName;
        this.empCode = empCode;
        this.companyName = companyName;
        this.emailId = emailId;
        this.password = password;
        this.positionCode = positionCode;
        this.supervisorCode = supervisorCode;
    }

    public String getEmpName() {
        return empName;
    }

    /**
     * isLoggedIn looks only at whether this code is stored.
     */
    public String getEmpCode() {
        return empCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Sent as positioncode with the retailer list and retailer upload requests.
     */
    public String getPositionCode() {
        return positionCode;
    }

    public String getSupervisorCode() {
        return supervisorCode;
    }
}
