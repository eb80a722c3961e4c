/*
 * Collects an email address, sends a forgot-password request and reacts to the server's JSON
 * reply. A button click checks the address format with PopUtils. requestForgetPswd then shows a
 * loading dialog and posts the trimmed email with request code 103. ServerResponse calls
 * SuccessResponse or ErrorResponse on this listener, and both dismiss the dialog. On a success
 * code the user is sent to the login screen and this activity closes.
 */
package com.ixsavel.voneygold.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.application.mSharedPrefManager;
import com.ixsavel.voneygold.interfaces.IParseListener;
import com.ixsavel.voneygold.model.User;
import com.ixsavel.voneygold.serverUtils.ServerResponse;
import com.ixsavel.voneygold.utils.PopUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener,IParseListener{

    private Button signUpBtn;
    private EditText emailEdt;
    private User mUser;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        mUser =  mSharedPrefManager.getInstance(this).getUser();
        Toolbar toolbar = (Toolbar) findViewById(R.id.forget_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initViews();
    }

    private void initViews() {
        signUpBtn = (Button)findViewById(R.id.email_sign_in_button);
        emailEdt = (EditText)findViewById(R.id.email);
        signUpBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.email_sign_in_button){
            if (PopUtils.isValidEmail(emailEdt.getText().toString())) {
                requestForgetPswd();
            }else{
                Toast.makeText(this, "Please enter valid Email", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void requestForgetPswd(){
        // Without a connection no request is made, and only an alert is shown.
        if(PopUtils.checkInternetConnection(this)){
            PopUtils.showLoadingDialog(this, "requesting ...", false);
            HashMap<String, String> params = new HashMap<>();
            params.put("email_id", emailEdt.getText().toString().trim());
            params.put("request", "forgot_password");
            // Request code 103 lets SuccessResponse recognise this reply. The email and the
            // "forgot_password" request name travel as form parameters.
            ServerResponse.serviceRequest(this,"https://api.example/gold_mobile/forgot_password.php",params,"forgotpswd",this,103);
        }
        else{
            PopUtils.alertDialog(this, getString(R.string.pls_check_internet), null);
        }
    }


    @Override
    public void ErrorResponse(VolleyError error, int requestCode) {
        PopUtils.hideLoadingDialog(this);
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        PopUtils.hideLoadingDialog(this);
        try{
            if(requestCode == 103){
                JSONObject jobj = new JSONObject(response);
                if(jobj.optString("responseCode").equalsIgnoreCase("success")){
                    Toast.makeText(this,"Reset Link Has Been Sent To Your Mail Id",Toast.LENGTH_LONG).show();
                    Intent i= new Intent(this,LoginActivityWithWS.class);
                    startActivity(i);
                    finish();
                }else if (jobj.getString("responseCode").equalsIgnoreCase("failed")){
                    Toast.makeText(getApplicationContext(),"This Email ID Is Not Registered With Our Database",Toast.LENGTH_SHORT).show();
                }else if(jobj.getString("responseCode").equalsIgnoreCase("empty")){
                    Toast.makeText(getApplicationContext(),"Email Id cannot left blank",Toast.LENGTH_SHORT).show();
                }
                // Runs for any parsed reply with code 103, including unrecognised response codes,
                // but not when parsing threw.
                PopUtils.deleteCache(this);
            }

        }catch (JSONException e){
            Log.e("Fail 3", e.toString());
            Toast.makeText(getApplicationContext(),"Please try again..",Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }
    }
}
