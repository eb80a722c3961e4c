/*
 * Shows the current user's retailer order statuses in a RecyclerView that loads one page at a
 * time. onCreate shows a loading dialog, loads the user and, when online, requests the page at
 * offset (starting at 0) with request code 108; initView then builds the list, the adapter and the
 * load-more hook. Each successful page appends InvoiceObj rows to verificationList, which
 * VerificationAdapter reads directly, then increments offset and calls setLoaded so the adapter's
 * scroll listener can fire again. Load-more adds a null placeholder row that the adapter draws as
 * a loading footer, removes it one second later and requests the next page.
 */
package com.ixsavel.voneygold.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.adapters.VerificationAdapter;
import com.ixsavel.voneygold.application.mSharedPrefManager;
import com.ixsavel.voneygold.interfaces.IParseListener;
import com.ixsavel.voneygold.interfaces.OnLoadMoreListener;
import com.ixsavel.voneygold.model.InvoiceObj;
import com.ixsavel.voneygold.model.User;
import com.ixsavel.voneygold.serverUtils.ServerResponse;
import com.ixsavel.voneygold.utils.Keys;
import com.ixsavel.voneygold.utils.PopUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Verification extends AppCompatActivity implements IParseListener, Keys {
    private RecyclerView mRecycler;
    private VerificationAdapter mAdapter;
    private Context mcontext;
    private ArrayList<InvoiceObj> verificationList;
    /**
     * The number of pages received so far, not a row count; it is sent as the next page index.
     */
    private int offset = 0;
    private String TAG = Verification.class.getSimpleName();
    private GifImageView loadingGif;
    private User mUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_verification);

        // Both callbacks and the offline branch hide this dialog, so it closes on every outcome.
        PopUtils.showLoadingDialog(Verification.this, "Please wait", false);
        mUser = mSharedPrefManager.getInstance(Verification.this).getUser();
        if (PopUtils.checkInternetConnection(Verification.this)) {
            getInvoiceStatus();

        } else {
            PopUtils.hideLoadingDialog(Verification.this);
            PopUtils.alertDialog(this, "NO Internet Connection", null);
        }

        initView();
    }

    private void initView() {

        mRecycler = (RecyclerView) findViewById(R.id.recyclerview_verification);
        loadingGif = (GifImageView) findViewById(R.id.loadingverification);


        // This single list backs the adapter by reference, so every change to it must be followed
        // by a notify call. The callbacks use this list and mAdapter, which exist only once
        // initView has run.
        verificationList = new ArrayList<>();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new VerificationAdapter(Verification.this, verificationList, mRecycler);
        mRecycler.setAdapter(mAdapter);

        // The adapter's scroll listener calls this, then sets its own isLoading flag. The flag
        // stays set until setLoaded, which blocks repeat triggers while a page is in flight.
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                Log.e(TAG, "Load More");
                // A null element marks the loading footer, because the adapter maps null to its
                // LOADMORE view type. With 10 rows, the null goes at index 10 and
                // notifyItemInserted(10) animates it in.
                verificationList.add(null);
                mAdapter.notifyItemInserted(verificationList.size() - 1);

                //Load more data for reyclerview
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the one-second delay, the placeholder must come out before the
                        // request, so that new rows land after the real rows and not after the
                        // null.
                        Log.e(TAG, "Load More 2");

                        //Remove loading item
                        verificationList.remove(verificationList.size() - 1);
                        // Once the placeholder at index size-1 is removed, size equals its old
                        // index. For example, 11 entries lose index 10, size becomes 10, and
                        // notifyItemRemoved(10) names the removed row.
                        mAdapter.notifyItemRemoved(verificationList.size());
                        //Load data

                        getInvoiceStatus();

                    }
                }, 1000);
            }
        });
    }


    /**
     * Sends the position code, the current offset as a string and the request name as one JSON
     * "data" parameter. Reply code 108 routes the answer to SuccessResponse.
     */
    private void getInvoiceStatus() {

        JSONObject mJobj = new JSONObject();

        try {

            mJobj.put("positioncode", mUser.getPositionCode());
            mJobj.put("offset", offset + "");
            mJobj.put("request", "retailer_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", mJobj.toString());
        ServerResponse.serviceRequest(Verification.this, "https://app-server.example/gold_mobile/retailer_status.php", params, "offerparams",
                Verification.this, 108);

    }


    /**
     * On failure, offset is left unchanged and setLoaded clears the adapter flag, so a later
     * scroll retries the same page.
     */
    @Override
    public void ErrorResponse(VolleyError error, int requestCode) {
        PopUtils.hideLoadingDialog(Verification.this);
        mAdapter.setLoaded();
        if (loadingGif!=null && loadingGif.getVisibility()==View.VISIBLE)
            loadingGif.setVisibility(View.GONE);
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        // The dialog is hidden for every reply, before the request code is checked.
        PopUtils.hideLoadingDialog(Verification.this);
        if (requestCode == 108) {
            try {
                JSONObject jobj = new JSONObject(response);
                Log.d("response---->", "" + response);
                if (jobj.optString("responseCode").equalsIgnoreCase("Success")) {

                    JSONArray arr = jobj.optJSONArray("status_list");

                    // Each element of status_list becomes one InvoiceObj built from six string
                    // fields. optString gives "" for a missing field.
                    for (int i = 0; i < arr.length(); i++) {
                        String rx_id = arr.getJSONObject(i).optString("retailer_id");
                        String type = arr.getJSONObject(i).optString("reward");
                        String status = arr.getJSONObject(i).optString("status");
                        String redDate = arr.getJSONObject(i).optString("create_datetime");
                        String retailer_name = arr.getJSONObject(i).optString("person_name");
                        String order_id = arr.getJSONObject(i).optString("order_id");
                        // create_datetime is split on whitespace: a value shaped like yyyy-MM-dd
                        // HH:mm:ss gives the date part at index 0 and the time part at index 1.
                        // Only the date part is reformatted.
                        String[] splitStr=redDate.split("\\s+");
                        dateFormat(splitStr[0]);
                        String date = dateFormat(splitStr[0]);
                        InvoiceObj mOffer = new InvoiceObj(rx_id, type, status, date, splitStr[1], retailer_name, order_id);
                        verificationList.add(mOffer);
                    }

                    // New rows are shown first, then the load-more trigger is re-armed, then
                    // offset advances, so the next scroll asks for the following page.
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setLoaded();
                    offset++;
                    if (loadingGif!=null && loadingGif.getVisibility()==View.VISIBLE)
                        loadingGif.setVisibility(View.GONE);

                } else if (jobj.optString("responseCode").equalsIgnoreCase("No data")) {
                    PopUtils.showToastMessage(Verification.this, "No More Data");
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }


    /**
     * Parses a yyyy-MM-dd string and reformats it as MMM dd, yyyy: a three-letter month name in
     * the default locale, then the day padded to two digits, then the year.
     */
    private String dateFormat(String s) {
        String finalDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = null;
        try {
            myDate = dateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("MMM dd, yyyy");
        finalDate = timeFormat.format(myDate);
        return finalDate;
    }
}
