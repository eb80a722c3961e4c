/*
 * Serves as a home screen that greets the signed-in user by name and sends taps on its cards and
 * image buttons to other screens. onCreate loads the stored user before initValues, which finds
 * every card and button and registers this activity as their single click listener. onClick then
 * switches on the tapped view's id. Each card and its matching image button open the same activity
 * with the same slide transition. The logout image clears the stored session and replaces this
 * screen with the login screen.
 */
package com.ixsavel.voneygold.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.application.mSharedPrefManager;
import com.ixsavel.voneygold.model.User;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Cards and image buttons come in pairs, and both members of a pair lead to the same screen in
     * onClick.
     */
    private CardView mRetailer,mDoctor,verificationCard,verificationCard1;
    private ImageButton mDoctorCardBtn,mRetailerCardBtn,verificationBtn,verificationImage1;
    User mUser;
    TextView mrname;
    private ImageView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The user must be loaded before initValues, which reads the employee name from it for the
        // header text.
        mUser = mSharedPrefManager.getInstance(this).getUser();
        initValues();
    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation instead of leaving at once. setCancelable(false) means
        // outside taps or another back press do not dismiss the dialog, so only the buttons do. No
        // just closes it because its listener is null, and only Yes finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void initValues() {
        mRetailer = (CardView) findViewById(R.id.mRetailerCard);
        mDoctor = (CardView) findViewById(R.id.mDoctorCard);
        mDoctorCardBtn = (ImageButton) findViewById(R.id.mDoctorCardBtn);
        mRetailerCardBtn = (ImageButton) findViewById(R.id.mRetailerCardBtn);
        verificationBtn = (ImageButton) findViewById(R.id.verificationImage);
        verificationImage1 = (ImageButton) findViewById(R.id.verificationImage1);
        verificationCard = (CardView) findViewById(R.id.verificationCard) ;
        verificationCard1 = (CardView) findViewById(R.id.verificationCard1) ;
        logout = (ImageView) findViewById(R.id.img_logout);
        mrname = (TextView) findViewById(R.id.psrnameTxt);
        mrname.setText(mUser.getEmpName());

        // Every card and button shares this activity as its listener. A view wired here also needs
        // a case in onClick, or the switch ignores its tap.
        mRetailer.setOnClickListener(this);
        mDoctor.setOnClickListener(this);
        mDoctorCardBtn.setOnClickListener(this);
        mRetailerCardBtn.setOnClickListener(this);
        verificationBtn.setOnClickListener(this);
        verificationCard.setOnClickListener(this);
        verificationImage1.setOnClickListener(this);
        verificationCard1.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_logout:
                // The stored session is cleared before the login screen starts. finish removes
                // this screen so that back from login does not return to it.
                mSharedPrefManager.getInstance(this).logout();
                Intent intent = new Intent(this, LoginActivityWithWS.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                finish();
                break;

            // Navigation cases start the target without finishing, so pressing back there returns
            // here. The card and its button are separate cases with identical bodies.
            case R.id.mRetailerCard:
                Intent mRe = new Intent(this, Retailer.class);
                startActivity(mRe);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.mRetailerCardBtn:
                Intent mReBTN = new Intent(this, Retailer.class);
                startActivity(mReBTN);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            // The mDoctor card and button open DoctorsActivity.
            case R.id.mDoctorCard:
                Intent mDoc = new Intent(this, DoctorsActivity.class);

                startActivity(mDoc);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.mDoctorCardBtn:
                Intent mDocBtn = new Intent(this, DoctorsActivity.class);
                startActivity(mDocBtn);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            // verificationCard and verificationImage both open Verification.
            case R.id.verificationCard:
                Intent verification = new Intent(this, Verification.class);
                startActivity(verification);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.verificationImage:
                Intent verify11 = new Intent(this, Verification.class);
                startActivity(verify11);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            // verificationCard1 and verificationImage1 open SupportActivity, not Verification.
            case R.id.verificationCard1:
                Intent verification1 = new Intent(this, SupportActivity.class);
                startActivity(verification1);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.verificationImage1:
                Intent verify1 = new Intent(this, SupportActivity.class);
                startActivity(verify1);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
        }
    }
}
