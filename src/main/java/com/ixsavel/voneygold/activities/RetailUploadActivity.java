/*
 * Shows one retailer's id, mobile and reward taken from the starting intent and offers the names
 * of a string array resource as brands in a spinner. On the upload button it posts those values,
 * the chosen brand and the stored position code through ServerResponse. The reply comes back in
 * SuccessResponse or ErrorResponse. Only a reply whose responseCode reads Success, in any case,
 * closes the screen; every other outcome leaves it open with a retry toast.
 */
package com.ixsavel.voneygold.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.adapters.BrandAdapter;
import com.ixsavel.voneygold.application.mSharedPrefManager;
import com.ixsavel.voneygold.interfaces.IParseListener;
import com.ixsavel.voneygold.model.BrandModel;
import com.ixsavel.voneygold.serverUtils.ServerResponse;
import com.ixsavel.voneygold.utils.Keys;
import com.ixsavel.voneygold.utils.PopUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads an order of the chosen brand for the retailer that MyAdaper passes (id, mobile and
 * reward extras).
 */
public class RetailUploadActivity extends AppCompatActivity implements View.OnClickListener, IParseListener, Keys {

    private String retailerId, mobile, reward;
    private Spinner brandSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail_upload);
        // The three extras are kept in fields because onClick sends them again; a missing extra
        // leaves its field null and its view blank.
        retailerId = getIntent().getStringExtra("id");
        mobile = getIntent().getStringExtra("mobile");
        reward = getIntent().getStringExtra("reward");
        ((TextView) findViewById(R.id.upload_id)).setText(retailerId);
        ((TextView) findViewById(R.id.upload_mobile)).setText(mobile);
        ((TextView) findViewById(R.id.upload_reward)).setText(reward);

        // Each name of the brands array becomes one BrandModel in resource order, so the spinner's
        // first item is the array's first name.
        ArrayList<BrandModel> brands = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.brands)) {
            brands.add(new BrandModel(name));
        }
        brandSpinner = (Spinner) findViewById(R.id.brand_spinner);
        brandSpinner.setAdapter(new BrandAdapter(this, R.layout.brandname_card, R.id.spinnerText, brands));
        findViewById(R.id.upload_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is not cancelable, so it stays over the screen until one of the two callbacks
        // hides it.
        PopUtils.showLoadingDialog(this, "Uploading", false);
        JSONObject mJobj = new JSONObject();
        try {
            // The position code comes from the session that mSharedPrefManager stored at login.
            mJobj.put("positioncode", mSharedPrefManager.getInstance(this).getUser().getPositionCode());
            mJobj.put("retailer_id", retailerId);
            mJobj.put("mobile", mobile);
            mJobj.put("reward", reward);
            mJobj.put("brand", ((BrandModel) brandSpinner.getSelectedItem()).getBrandName());
            mJobj.put("request", "retailer_upload");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        // The whole JSON object travels as the text of a single form field named data.
        params.put("data", mJobj.toString());
        ServerResponse.serviceRequest(this, "https://app-server.example/gold_mobile/retailer_upload.php", params, "upload", this, 110);
    }

    @Override
    public void ErrorResponse(VolleyError error, int requestCode) {
        PopUtils.hideLoadingDialog(this);
        PopUtils.showToastMessage(this, "Something went wrong try again");
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        PopUtils.hideLoadingDialog(this);
        try {
            // optString gives an empty string when responseCode is absent, which counts as failure
            // instead of throwing. A body that is not JSON at all is caught below and also ends in
            // the failure toast.
            if (new JSONObject(response).optString("responseCode").equalsIgnoreCase("Success")) {
                PopUtils.showToastMessage(this, "Success");
                finish();
                // Returning skips the failure toast that follows the try block.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PopUtils.showToastMessage(this, "Something went wrong try again");
    }
}
