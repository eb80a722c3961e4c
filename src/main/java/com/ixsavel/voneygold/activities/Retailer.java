/*
 * On creation asks the server for the retailers of the stored position code. When the reply holds
 * any, it appends them to retailerList, the list handed to MyAdaper, and refreshes the
 * RecyclerView. Each change in the search field runs the adapter's filter with the current text.
 * Both reply callbacks first hide the loading dialog that getRetailers opened.
 */
package com.ixsavel.voneygold.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.application.mSharedPrefManager;
import com.ixsavel.voneygold.interfaces.IParseListener;
import com.ixsavel.voneygold.model.RetailPojo;
import com.ixsavel.voneygold.serverUtils.ServerResponse;
import com.ixsavel.voneygold.utils.Keys;
import com.ixsavel.voneygold.utils.PopUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the logged-in employee's retailers, with a search field over them. A row opens
 * RetailUploadActivity.
 */
public class Retailer extends AppCompatActivity implements IParseListener, Keys {

    /**
     * Filled only by SuccessResponse; it starts empty, so nothing is listed until the reply
     * arrives.
     */
    private ArrayList<RetailPojo> retailerList = new ArrayList<>();
    private MyAdaper mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.retailer_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyAdaper(this, retailerList, recyclerView);
        recyclerView.setAdapter(mAdapter);
        EditText search = (EditText) findViewById(R.id.retailer_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the whole current text, so deleting characters
                // widens the result again.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getRetailers();
    }

    private void getRetailers() {
        PopUtils.showLoadingDialog(this, "Please wait", false);
        JSONObject mJobj = new JSONObject();
        try {
            mJobj.put("positioncode", mSharedPrefManager.getInstance(this).getUser().getPositionCode());
            // The position code and the request name are the only fields sent.
            mJobj.put("request", "retailer_list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", mJobj.toString());
        // Request code 109 comes back in both callbacks, which do not check it.
        ServerResponse.serviceRequest(this, "https://app-server.example/gold_mobile/retailer_list.php", params, "retailers", this, 109);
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
            JSONObject mJobj = new JSONObject(response);
            JSONArray arr = mJobj.optJSONArray("retailer_list");
            // Three cases give the same no-retailers toast: a responseCode other than Success, a
            // missing retailer_list array and an empty one. In each case the list stays as it was.
            if (!mJobj.optString("responseCode").equalsIgnoreCase("Success") || arr == null || arr.length() == 0) {
                PopUtils.showToastMessage(this, "No Retailers Found");
                return;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject r = arr.getJSONObject(i);
                // Missing fields become empty strings through optString, so an incomplete entry
                // still yields a row; only an element that is not an object throws, which ends in
                // the catch below.
                retailerList.add(new RetailPojo(r.optString("retailer_id"), r.optString("person_name"),
                        r.optString("shop_name"), r.optString("mobile"), r.optString("reward")));
            }
            // Rows are only appended, so the adapter is told once after the loop instead of once
            // per row.
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            PopUtils.showToastMessage(this, "Something went wrong try again");
        }
    }
}
