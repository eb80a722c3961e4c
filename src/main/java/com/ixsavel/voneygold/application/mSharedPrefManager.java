/*
 * Stores the logged-in employee's seven fields in a private preferences file and rebuilds a User
 * from them. userLogin writes them all, isLoggedIn checks only the employee code, getUser reads
 * them back and logout clears the file. A new manager made with any context therefore sees the
 * same session.
 */
package com.ixsavel.voneygold.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsavel.voneygold.model.User;

/**
 * Keeps the logged-in user in SharedPreferences, so a stored session survives restarts.
 */
public class mSharedPrefManager {

    private static final String PREF_NAME = "voneygold_user";
    private static final String KEY_NAME = "emp_name", KEY_CODE = "emp_code", KEY_COMPANY = "company_name",
            KEY_EMAIL = "email_id", KEY_PASSWORD = "password", KEY_POSITION = "positioncode", KEY_SUPERVISOR = "supervisor_code";

    private final SharedPreferences prefs;

    private mSharedPrefManager(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The preferences are cached by the framework, so a manager is cheap to make for each caller.
     */
    public static mSharedPrefManager getInstance(Context context) {
        return new mSharedPrefManager(context);
    }

    public void userLogin(User user) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getUser right after login already sees the new values.
        prefs.edit()
                .putString(KEY_NAME, user.getEmpName())
                .putString(KEY_CODE, user.getEmpCode())
                .putString(KEY_COMPANY, user.getCompanyName())
                .putString(KEY_EMAIL, user.getEmailId())
                .putString(KEY_PASSWORD, user.getPassword())
                .putString(KEY_POSITION, user.getPositionCode())
                .putString(KEY_SUPERVISOR, user.getSupervisorCode())
                .apply();
    }

    public boolean isLoggedIn() {
        // Only the employee code decides; putString with a null code removes the key, so such a
        // login counts as logged out.
        return prefs.getString(KEY_CODE, null) != null;
    }

    public User getUser() {
        // A field never stored comes back null, so before login every getter of the returned User
        // gives null.
        return new User(prefs.getString(KEY_NAME, null), prefs.getString(KEY_CODE, null),
                prefs.getString(KEY_COMPANY, null), prefs.getString(KEY_EMAIL, null),
                prefs.getString(KEY_PASSWORD, null), prefs.getString(KEY_POSITION, null),
                prefs.getString(KEY_SUPERVISOR, null));
    }

    public void logout() {
        // Clearing removes every key, so isLoggedIn turns false right away.
        prefs.edit().clear().apply();
    }
}
