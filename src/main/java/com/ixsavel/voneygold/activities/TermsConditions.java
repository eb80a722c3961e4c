/*
 * Displays the terms and conditions by inflating its layout; it has no logic or state of its own.
 */
package com.ixsavel.voneygold.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixsavel.voneygold.R;

/**
 * Shows the app's terms and conditions.
 */
public class TermsConditions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }
}
