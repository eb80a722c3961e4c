/*
 * Signs a user in against a web service and routes them onward. onCreate starts MainActivityClone
 * when the shared-preference manager reports a stored login. Otherwise the form is bound and, if
 * "remember me" was saved, pre-filled. A login click validates both fields, checks connectivity,
 * updates the remembered username and sends the credentials with request code 102. SuccessResponse
 * turns the returned user_data into a User saved through mSharedPrefManager, then opens the main
 * screen, or shows a blocking update dialog when the server's versionCode is not "7".
 */
package com.ixsavel.voneygold.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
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

public class LoginActivityWithWS extends AppCompatActivity implements View.OnClickListener,IParseListener,Keys {
    private EditText userNameEdt, paswdEdt;
    private TextView forgotPswd, btnLogin, tcBtn;
    private CheckBox saveLoginCheckBox;
    private Boolean saveLogin;
    /**
     * Private "loginPrefs" file holding the saveLogin flag and the remembered username.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private Vibrator vibe;
    private String mrname;
    private String mrid;
    private String companyname;
    private String emphq;
    private String emailId;
    private String password;
    private Dialog dialog;
    private String positionCode;
    private String supervisorCode;
    private String gmType,level;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // finish() only schedules the close, so the rest of onCreate still runs and binds the
        // views.
        if (mSharedPrefManager.getInstance(this).isLoggedIn()) {
            Intent i = new Intent(this, MainActivityClone.class);
            startActivity(i);
            finish();
        }
        initViews();
        initViews();
    }

    private void initViews() {
        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);
        userNameEdt = (EditText) findViewById(R.id.logoin_name);
        paswdEdt = (EditText) findViewById(R.id.login__passwd);
        forgotPswd = (TextView) findViewById(R.id.forgotpswdtxt);
        forgotPswd.setOnClickListener(this);
        tcBtn = (TextView) findViewById(R.id.terms_txt);
        tcBtn.setOnClickListener(this);
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        // Defaults to false when nothing was saved, leaving the fields empty. saveUserNamePswd
        // removes the "password" key, so the password field receives the "" default.
        saveLogin = loginPreferences.getBoolean("saveLogin", false);
        if (saveLogin == true) {
            userNameEdt.setText(loginPreferences.getString("username", ""));
            paswdEdt.setText(loginPreferences.getString("password", ""));
            saveLoginCheckBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click on this screen, before the switch.
        hideKeybord();
        switch (view.getId()) {
            case R.id.btnLogin:
                // An empty string from checkValidation means both fields have text. Any other
                // result shows a snackbar asking for valid credentials.
                if (checkValidation() != null && !checkValidation().equalsIgnoreCase("")) {
                    if (checkValidation() != null && !checkValidation().equalsIgnoreCase(""))
                        PopUtils.Snackbar(userNameEdt, "please enter valid credentials");
                } else {
                    if (PopUtils.checkInternetConnection(this)) {
                        // The remember-me choice is stored at submit time, before the server
                        // replies, so it is kept even if the login then fails.
                        saveUserNamePswd();
                        requestForLoginWS();
                    } else {
                      // Offline case: a long snackbar whose RETRY action opens Wi-Fi settings
                      // rather than resending the request.
                      Snackbar snackbar = Snackbar
                                .make(userNameEdt, "Check the internet Connection", Snackbar.LENGTH_LONG)
                                .setAction("RETRY", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivity(wifiSettingsIntent);

                                    }
                                });

                        snackbar.setActionTextColor(Color.RED);
                        android.view.View sbView = snackbar.getView();
                        // Finds the snackbar's message view by the support library's id so its
                        // text can be recoloured.
                        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                        textView.setTextColor(Color.YELLOW);
                        snackbar.show();
                    }
                }

                break;
            case R.id.forgotpswdtxt:
                Intent inten = new Intent(this, ForgotPasswordActivity.class);
                startActivity(inten);
                // Login is closed here, so the forgot-password screen's success path starts a new
                // LoginActivityWithWS.
                finish();
                break;
            case R.id.terms_txt:
                startActivity(new Intent(this, TermsConditions.class));
                break;
        }
    }

    /**
     * When checked, keeps saveLogin and the trimmed username and drops any stored password. When
     * unchecked, clear() empties the whole loginPrefs file, including saveLogin. apply() and
     * commit() write the same edits, and commit blocks until the write finishes.
     */
    private void saveUserNamePswd(){
        if (saveLoginCheckBox.isChecked()) {
            loginPrefsEditor.putBoolean("saveLogin", true);
            loginPrefsEditor.putString("username", userNameEdt.getText().toString().trim());
            loginPrefsEditor.remove("password");
            loginPrefsEditor.apply();
            loginPrefsEditor.commit();
        } else {
            loginPrefsEditor.remove("username");
            loginPrefsEditor.remove("passname");
            loginPrefsEditor.clear();
            loginPrefsEditor.apply();
            loginPrefsEditor.commit();
        }
    }

    /**
     * Returns the message for the first field that is blank after trimming and focuses that field,
     * or returns an empty string when both have text.
     */
    private String checkValidation() {
        String msg = "";
        if (TextUtils.isEmpty(userNameEdt.getText().toString().trim())) {
            msg = getString(R.string.pls_user_name);
            userNameEdt.requestFocus();
        } else if (TextUtils.isEmpty(paswdEdt.getText().toString().trim())) {
            msg = getString(R.string.pls_password);
            paswdEdt.requestFocus();
        }
        return msg;
    }

    /**
     * The credentials are sent as one JSON string under the single form field "data". Code 102
     * matches the check in SuccessResponse. A JSONException from put is only printed, and the
     * request is still sent.
     */
    private void requestForLoginWS() {
        PopUtils.showLoadingDialog(this,"Authenticating",false);
        JSONObject mJobj = new JSONObject();
        try {
            mJobj.put("username", userNameEdt.getText().toString().trim());
            mJobj.put("password", paswdEdt.getText().toString().trim());
            mJobj.put("request", "login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", mJobj.toString());
        ServerResponse.serviceRequest(this, "https://api.example/gold_mobile/register.php", params, "login", this,102);

    }

    @Override
    public void ErrorResponse(VolleyError error, int requestCode) {
        PopUtils.hideLoadingDialog(this);
        PopUtils.showToastMessage(this,"some thing went wrong");


    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        PopUtils.hideLoadingDialog(this);
        try {
            if (requestCode == 102) {

                JSONObject mJobj = new JSONObject(response);
                Log.d("tester---->",""+response);
                if (mJobj.optString("responseCode").equalsIgnoreCase("success")) {
                    JSONObject json_data = mJobj.getJSONObject("user_data");
                    mrid = json_data.optString("emp_code");
                    mrname = json_data.optString("Emp_Name");
                    companyname = json_data.optString("Company_Name");
                    emphq = json_data.optString("company_name");
                    emailId = json_data.optString("reg_date");
                    password = json_data.optString("City");
                    positionCode=json_data.optString("positioncode");
                    supervisorCode=json_data.optString("active");

                    // The User is stored before the version check, so it is saved whether or not
                    // the app version is accepted.
                    User mUser = new User(mrname, mrid, companyname, emailId, password,positionCode,supervisorCode);
                    mSharedPrefManager.getInstance(this).userLogin(mUser);
                    // Only a versionCode equal to "7", ignoring case, lets the user into
                    // MainActivityClone. Any other value opens the update dialog instead.
                    if(mJobj.getString("versionCode").equalsIgnoreCase("7")) {
                        Intent i = new Intent(this, MainActivityClone.class);
                        startActivity(i);
                        finish();
                    }else{
                        update_app();
                    }
                }else if(mJobj.optString("status").equalsIgnoreCase("invalid")){
                    vibe.vibrate(100);
                    PopUtils.Snackbar(btnLogin, "please enter valid credentials");
                }
                PopUtils.deleteCache(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PopUtils.showToastMessage(this,"some thing went wrong");
        }
    }

    /**
     * Acts only when the input method is active. With no focused view, getCurrentFocus() returns
     * null and the resulting NullPointerException is swallowed.
     */
    private void hideKeybord(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if(inputManager.isActive()){
            try {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (NullPointerException e){}

        }
    }

    public void update_app()
    {
        dialog = new Dialog(LoginActivityWithWS.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_update_app_dialog);
        dialog.setCancelable(false);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(LoginActivityWithWS.this, "Unable to find app in playstore", Toast.LENGTH_LONG).show();
                }

            }

        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        dialog.show();
    }
}
