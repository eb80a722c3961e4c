/*
 * Collects an order id and a message from two text fields and, once both are non-blank, posts them
 * with the stored user's position code to the support endpoint. onCreate inflates the layout,
 * wires the submit and cancel buttons to onClick, and loads the user from shared preferences;
 * getSupportMessage reads that user's position code. The request is tagged with code 112, and the
 * reply comes back through the IParseListener callbacks. A "Success" responseCode shows a
 * thank-you toast and opens MainActivityClone.
 */
package com.ixsavel.voneygold.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.application.mSharedPrefManager;
import com.ixsavel.voneygold.interfaces.IParseListener;
import com.ixsavel.voneygold.model.User;
import com.ixsavel.voneygold.serverUtils.ServerResponse;
import com.ixsavel.voneygold.utils.Keys;
import com.ixsavel.voneygold.utils.PopUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportActivity extends AppCompatActivity implements View.OnClickListener, IParseListener, Keys {

    private EditText support_orderId, support_message;
    private TextView support_submit, support_cancel;
    Snackbar snackbar;
    User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        initValues();
        mUser = mSharedPrefManager.getInstance(SupportActivity.this).getUser();
    }

    /**
     * Looks up the form views and registers this activity as the click listener for both buttons,
     * so onClick has to tell them apart by view id.
     */
    private void initValues() {
        support_orderId = (EditText) findViewById(R.id.support_orderId1);
        support_message = (EditText) findViewById(R.id.support_message);
        support_submit = (TextView) findViewById(R.id.support_submit);
        support_cancel = (TextView) findViewById(R.id.support_cancel);

        support_submit.setOnClickListener(SupportActivity.this);
        support_cancel.setOnClickListener(SupportActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only empties both fields and confirms with a snackbar; nothing is sent.
            case R.id.support_cancel:
                support_orderId.setText("");
                support_message.setText("");
                PopUtils.Snackbar(v, "Cleared the dada");
                break;
            case R.id.support_submit:
                // An empty string from checkValidation means both fields are filled. Each call
                // also moves focus to the first empty field. The connectivity check gates the
                // request, so when it returns false no request is sent.
                if (checkValidation() == null || checkValidation().equalsIgnoreCase("")) {
                    if (PopUtils.checkInternetConnection(SupportActivity.this)) {
                        getSupportMessage();
                    }
                } else {
                    // The snackbar text here is fixed and anchored to the message field; the
                    // specific text from checkValidation only decides which branch runs.
                    if (checkValidation() != null && !checkValidation().equalsIgnoreCase(""))
                        PopUtils.Snackbar(support_message, "please don't leave this field as empty ");
                }
                break;
        }
    }

    // Returns the first validation message (focusing the offending field), or "" when all fields are filled
    private String checkValidation() {
        String message = "";
        // The order id is checked first, so when both fields are blank only the order id field
        // gets focus. Whitespace-only input counts as blank because of the trim.
        if (TextUtils.isEmpty(support_orderId.getText().toString().trim())) {
            message = "Please enter the Order Id";
            support_orderId.requestFocus();
        } else if (TextUtils.isEmpty(support_message.getText().toString().trim())) {
            message = "Please enter your message";
            support_message.requestFocus();
        }
        return message;
    }

    private void getSupportMessage() {

        // The body is a JSON object with four string keys, built from the trimmed field text and
        // the user's position code.
        JSONObject mJobj = new JSONObject();

        try {

            mJobj.put("positioncode", mUser.getPositionCode());
            mJobj.put("order_id", support_orderId.getText().toString().trim());
            mJobj.put("message", support_message.getText().toString().trim());
            mJobj.put("request", "voneygold_support");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON text travels as one form parameter named "data". Code 112 is the request
        // code that SuccessResponse matches on.
        HashMap<String, String> params = new HashMap<>();
        params.put("data", mJobj.toString());
        ServerResponse.serviceRequest(SupportActivity.this, "https://app-server.example/gold_mobile/support.php", params, "offerparams",
                SupportActivity.this, 112);

    }

    /**
     * Every Volley error, whatever its request code, shows the same generic toast. The form is
     * left filled, so the user can submit again.
     */
    @Override
    public void ErrorResponse(VolleyError error, int requestCode) {
        Toast.makeText(SupportActivity.this, "Something went wrong try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        // Only replies to request 112 are handled; other codes are ignored.
        if (requestCode == 112) {
            try {
                JSONObject mJobj = new JSONObject(response);
                // optString returns "" for a missing key, so a reply without responseCode falls
                // through to the status check instead of throwing.
                if (mJobj.optString("responseCode").equalsIgnoreCase("Success")) {
                    Toast.makeText(this, "Thank you !!!", Toast.LENGTH_LONG).show();
                    // finish is not called, so SupportActivity stays on the back stack beneath
                    // MainActivityClone.
                    Intent i = new Intent(SupportActivity.this, MainActivityClone.class);
                    startActivity(i);
                } else if (mJobj.optString("status").equalsIgnoreCase("invalid")) {
                    Toast.makeText(this, "Something went wrong try again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that isn't valid JSON is only logged, and the user gets no feedback.
                e.printStackTrace();
            }
        }
    }
}
