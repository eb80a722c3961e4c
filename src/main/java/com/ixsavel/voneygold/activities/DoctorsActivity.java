/*
 * Shows a form for a doctor's details with a spinner of vouchers, and marks the chosen voucher as
 * used when the form is submitted. On creation, initVochers builds the voucher list from shared
 * preferences before initViews binds the fields and the spinner, so the adapter receives an
 * already filled list. The stored "month" and the five VOCHER_n booleans are shared state. A
 * change of calendar month resets all five flags to true, and a successful submit sets the
 * selected voucher's flag to false. Submitting requires every text field to be filled and a
 * network connection, and then finishes the activity.
 */
package com.ixsavel.voneygold.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsavel.voneygold.R;
import com.ixsavel.voneygold.utils.PopUtils;
import com.ixsavel.voneygold.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class DoctorsActivity  extends AppCompatActivity implements View.OnClickListener{


	private Button submitBtn;
	private EditText dNameEdt,specialityEdt,mobileNoEdt,stateEdt,addressEdt,doctCodeEdt;
	private Spinner vocherSpinner;
	/**
	 * Spinner entries. Index 0 is always the placeholder "Select Vocher", followed by the voucher
	 * keys that are still available.
	 */
	private ArrayList<String> vochers;
	/**
	 * Key of the last real voucher picked in the spinner. It stays null until the user picks one,
	 * and picking the placeholder does not clear it.
	 */
	private String selectedVocherName;
	private ArrayAdapter<String> spinnerArrayAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctors);
		// Must run before initViews, because initSpinner hands the vochers list to the adapter.
		initVochers();
		initViews();
		hideKeyboard();

	}

	/**
	 * Rebuilds the voucher list for the current month. Calendar.MONTH is 0-based, so March gives
	 * 2. If the stored month matches, only vouchers whose flag is still true are listed. Otherwise
	 * the month is stored and all five flags are reset to true, so each voucher can be used once
	 * per month.
	 */
	private void initVochers() {
		vochers = new ArrayList<>();
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH);

		int savedMonth = SharedPrefUtils.getSharedPreferenceInt(this,"month");
		if(savedMonth == currentMonth){
			vochers.add("Select Vocher");
			boolean vocherOne = SharedPrefUtils.getSharedPreferenceBool(this,"VOCHER_1");
			boolean vocherTwo = SharedPrefUtils.getSharedPreferenceBool(this,"VOCHER_2");
			boolean vocherThree = SharedPrefUtils.getSharedPreferenceBool(this,"VOCHER_3");
			boolean vocherFour = SharedPrefUtils.getSharedPreferenceBool(this,"VOCHER_4");
			boolean vocherFive = SharedPrefUtils.getSharedPreferenceBool(this,"VOCHER_5");
			// Keeps VOCHER_1..5 order, and a used voucher leaves a gap. For example, if only
			// VOCHER_2 was used, the list is the placeholder followed by VOCHER_1, VOCHER_3,
			// VOCHER_4 and VOCHER_5.
			if(vocherOne)vochers.add("VOCHER_1");
			if(vocherTwo)vochers.add("VOCHER_2");
			if(vocherThree)vochers.add("VOCHER_3");
			if(vocherFour)vochers.add("VOCHER_4");
			if(vocherFive)vochers.add("VOCHER_5");
		}else{
			SharedPrefUtils.setSharedPrefsIntValues(DoctorsActivity.this,"month",currentMonth);// save it for current month.
			SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_1",true);
			SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_2",true);
			SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_3",true);
			SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_4",true);
			SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_5",true);

			vochers.add("Select Vocher");
			vochers.add("VOCHER_1");
			vochers.add("VOCHER_2");
			vochers.add("VOCHER_3");
			vochers.add("VOCHER_4");
			vochers.add("VOCHER_5");

		}

	}

	/**
	 * Binds the form fields, makes this activity the submit button's click handler and builds the
	 * spinner.
	 */
	private void initViews() {
		dNameEdt=findViewById(R.id.doctorNameEdt);
		specialityEdt=findViewById(R.id.specialityEdt);
		mobileNoEdt=findViewById(R.id.mobileNOEdt);
		stateEdt=findViewById(R.id.stateEdt);
		addressEdt=findViewById(R.id.addressEdt);
		doctCodeEdt=findViewById(R.id.doctCodeEdt);
		submitBtn=findViewById(R.id.doctorSubmitBtn);
		submitBtn.setOnClickListener(this);

		initSpinner();
		PopUtils.hideKeyBoard(this);

	}

	/**
	 * Hides the soft keyboard using the focused view's window token. When nothing has focus, it
	 * uses the token of a fresh view that is not attached to the window.
	 */
	public void hideKeyboard() {
		// Check if no view has focus:
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = this.getCurrentFocus();
		if (view == null) {
			// No view has focus, so use a new view to get a window token.
			view =  new View(this);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Returns the message for the first empty field in form order, or an empty string when every
	 * field is filled. For example, a filled name with a blank speciality gives "Please Enter
	 * Speciality" and focuses that field. Only address and doctor code are trimmed before the
	 * check, so the other fields pass when they contain only spaces.
	 */
	public String checkValidation() {
		String msg = "";
		if (TextUtils.isEmpty(dNameEdt.getText().toString()))
		{
			msg="Please Enter Doctor Name";
		}
		else if (TextUtils.isEmpty(specialityEdt.getText().toString()))
		{
			msg="Please Enter Speciality";
			specialityEdt.requestFocus();
		}

		else if (TextUtils.isEmpty(mobileNoEdt.getText().toString()))
		{
			msg="Please Select Mobile Number";
			mobileNoEdt.requestFocus();
		}
		else if (TextUtils.isEmpty(stateEdt.getText().toString()))
		{
			msg="Please Enter State";
			stateEdt.requestFocus();
		}

        else if (TextUtils.isEmpty(addressEdt.getText().toString().trim()))
        {
            msg="Please Enter Address";
            addressEdt.requestFocus();
        }

        else if (TextUtils.isEmpty(doctCodeEdt.getText().toString().trim()))
        {
            msg="Please Enter Doctor Code";
            doctCodeEdt.requestFocus();
        }
		return msg;
	}
	private void initSpinner() {
		vocherSpinner = findViewById(R.id.vocher_spinner);

		// Position 0 is the placeholder. isEnabled makes it unselectable in the dropdown, and
		// getDropDownView draws it grey while every other row is black.
		spinnerArrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_text,vochers){
			@Override
			public boolean isEnabled(int position){
				if(position == 0)
					return false;
				else
					return true;
			}
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				TextView tv = (TextView) view;
				if(position == 0){
					// Set the hint text color gray
					tv.setTextColor(Color.GRAY);
				}
				else {
					tv.setTextColor(Color.BLACK);
				}
				return view;
			}
		};
		spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_text);
		vocherSpinner.setAdapter(spinnerArrayAdapter);

		vocherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Ignores the placeholder at position 0, so selectedVocherName keeps its earlier
				// value.
				if(position>0){
					 selectedVocherName = vochers.get(position);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				PopUtils.showToastMessage(DoctorsActivity.this, "nothing selected");
			}
		});
	}


	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.doctorSubmitBtn:
				// An empty string from checkValidation means the form is valid. Any other message
				// is shown in a dialog instead of submitting.
				if(checkValidation()!=null && !checkValidation().equalsIgnoreCase(""))
				{
					PopUtils.alertDialog(DoctorsActivity.this, checkValidation(), null);
				}else
				{
					if(PopUtils.checkInternetConnection(this)){
						// The voucher flag is written before finish, so the next time this screen
						// opens it leaves that voucher out.
						setVocherStatus(selectedVocherName);
						DoctorsActivity.this.finish();
						overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
					}else {
						PopUtils.alertDialog(DoctorsActivity.this, getString(R.string.pls_check_internet), null);

					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the named voucher's flag to false, so initVochers omits it until the month changes. A
	 * null code returns early, and an unknown key matches no case and changes nothing.
	 */
	private void setVocherStatus(String vocherCode) {
		// No voucher has been selected yet
		if(vocherCode == null)
			return;
		switch(vocherCode){
			case "VOCHER_1":
				SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_1",false);
				break;
			case "VOCHER_2":
				SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_2",false);
				break;
			case "VOCHER_3":
				SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_3",false);
				break;
			case "VOCHER_4":
				SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_4",false);
				break;
			case "VOCHER_5":
				SharedPrefUtils.setSharedPrefsBoolValues(DoctorsActivity.this,"VOCHER_5",false);
				break;

		}
	}

}
