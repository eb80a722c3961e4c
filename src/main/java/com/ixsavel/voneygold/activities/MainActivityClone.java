/*
 * Serves as an alternate home screen that asks the server on creation whether the installed build
 * is current, then routes taps on four image buttons to other screens. onCreate installs the
 * toolbar, loads the stored user and calls initValues, which sends the update check before wiring
 * the buttons. The reply arrives asynchronously in SuccessResponse, matched by request code 113,
 * and may open a non-cancelable dialog pointing to the app store. Logging out goes through the
 * toolbar menu and a two-button confirmation, and the back key asks before finishing.
 */
package com.ixsavel.voneygold.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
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

public class MainActivityClone extends AppCompatActivity implements View.OnClickListener, IParseListener, Keys {

    /**
     * Runs when the logout confirmation is accepted. The stored session is cleared first, and then
     * finishAffinity closes this activity together with the activities below it in the task that
     * share its affinity.
     */
    View.OnClickListener yesListener = new View.OnClickListener() {
        public void onClick(View v) {
            mSharedPrefManager.getInstance(MainActivityClone.this).logout();
            finishAffinity();
            finish();
        }
    };
    /**
     * Left empty and passed as the cancel action of the logout confirmation, so cancelling changes
     * nothing.
     */
    View.OnClickListener noListener = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };
    private ImageButton mRetailerCardY, mDoctorCardY, verificationCardY, supportY;
    User mUser;
    TextView mrname;
    Toolbar toolbar;
    /**
     * Holds the update dialog built in update_app so that the No button's listener can dismiss it.
     * Each call to update_app replaces it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloneofmainactivity);
        toolbar = findViewById(R.id.toolbar_main1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The user must be loaded before initValues, because both checkUpdate and the name label
        // read it.
        mUser = mSharedPrefManager.getInstance(this).getUser();
        initValues();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_logout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logout item is handled, yet true is returned for every item, which marks any
        // selection as consumed.
        switch (item.getItemId()) {
            case R.id.logout_menu:
                PopUtils.twoButtonDialog(this, "do you want to logout ?", "Ok", "Cancel", yesListener, noListener);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Unlike logout, confirming exit here only finishes this activity and leaves the stored
        // session in place.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivityClone.this.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void initValues() {
        // The update request is sent first. It completes asynchronously, so the buttons below are
        // wired without waiting for the reply.
        checkUpdate();
        mRetailerCardY = (ImageButton) findViewById(R.id.mRetailerCardY);
        mDoctorCardY = (ImageButton) findViewById(R.id.mDoctorCardY);
        verificationCardY = (ImageButton) findViewById(R.id.verificationCardY);
        supportY = (ImageButton) findViewById(R.id.supportY);

        mrname = (TextView) findViewById(R.id.psrnameTxt1);
        mrname.setText(mUser.getEmpName());

        mRetailerCardY.setOnClickListener(this);
        mDoctorCardY.setOnClickListener(this);
        verificationCardY.setOnClickListener(this);
        supportY.setOnClickListener(this);
    }

    private void checkUpdate() {
        // The request body is a JSON object with the user's position code and the request type,
        // serialized into a single data form parameter. For example, a position code P1 gives a
        // data value holding positioncode P1 and request update.
        JSONObject mJobj = new JSONObject();
        try {
            mJobj.put("positioncode", mUser.getPositionCode());
            mJobj.put("request", "update");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", mJobj.toString());
        // The tag update and request code 113 identify this call, and SuccessResponse acts only on
        // code 113.
        ServerResponse.serviceRequest(this, "https://backend.example/mobile/update.php", params, "update", this, 113);
    }

    @Override
    public void onClick(View view) {

        // Unlike MainActivity, these cases start their target with no custom transition and never
        // finish this screen.
        switch (view.getId()) {
            case R.id.mRetailerCardY:
                Intent mRe = new Intent(this, Retailer.class);
                startActivity(mRe);
                break;

            case R.id.mDoctorCardY:
                Intent mReBTN = new Intent(this, DoctorsActivity.class);
                startActivity(mReBTN);
                break;

            case R.id.verificationCardY:
                Intent intent = new Intent(this, Verification.class);
                startActivity(intent);
                break;
            case R.id.supportY:
                Intent mDoc = new Intent(this, SupportActivity.class);
                startActivity(mDoc);
                break;

        }
    }

    @Override
    public void ErrorResponse(VolleyError error, int requestCode) {

    }

    @Override
    public void SuccessResponse(String response, int requestCode) {

        // A missing versionCode key or a malformed body throws JSONException, which is caught and
        // printed. In that case neither the dialog nor the cache cleanup runs.
        try {
            if (requestCode == 113) {
                JSONObject mJobj = new JSONObject(response);
                Log.d("dev---->",response+"");
               // The server's versionCode is compared as text with 7, ignoring case. A reply of 7
               // shows nothing, while 8 or 6 both open the update dialog, because only inequality
               // is checked.
               if (!mJobj.getString("versionCode").equalsIgnoreCase("7")){
                   update_app();
                }
                // Cache cleanup runs after every update reply that parses, whether or not the
                // dialog was shown.
                PopUtils.deleteCache(this);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void update_app() {
        // The dialog has no title and cannot be dismissed by back or outside taps. Only the No
        // button closes it, and Yes does not dismiss it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_update_app_dialog);
        dialog.setCancelable(false);
        TextView btn_no = (TextView) dialog.findViewById(R.id.btn_no);
        TextView btn_yes = (TextView) dialog.findViewById(R.id.btn_yes);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The store URI is built from this app's own package name. If no installed app can
                // handle it, the ActivityNotFoundException is caught and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivityClone.this, "Unable to find app in playstore", Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
