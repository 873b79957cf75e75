/*
 * Records one phone expense: its type, amount, description, frequency and how many days ago it was
 * paid. Several events try to finish the screen: the Next button, a check in any of the three
 * radio groups except Other, the OK button of the Other dialog, and focus leaving both text
 * fields. Each of these runs isValidateCheckItem first, so the screen only advances once every
 * field is set. That method also fills the shared row fields that startIncomeActivity then inserts
 * through DBAdapter, so validation must run before saving. The saved field keeps the last inserted
 * name so that a repeat save replaces that row.
 */
package com.calvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.database.DBAdapter;
import com.share.Share;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class setupwizard_phone_detail_activity extends Activity implements RadioGroup.OnCheckedChangeListener,View.OnFocusChangeListener {
	EditText edit_amount, edit_description;
	RadioButton radio_phone,radio_mobile,radio_telco,otheroption,radio_weekly,radio_monthly,radio_day1,radio_day2,radio_day3,radio_day4,radio_day5,radio_day6,radio_day7,radio_day8,radio_day9,radio_day10;
	/** Name of the row this screen saved last, so that saving again replaces it. */
	String saved = null;
	/**
	 * Values of the row to insert. Only a fully passing isValidateCheckItem sets them; a failed
	 * check leaves the values from the last passing run.
	 */
	String itemname=null,amount=null,type=null,frequency=null,date=null,description=null;
	RadioGroup radio_group_type,radio_group_frequency,radio_group_day;
	DBAdapter db = new DBAdapter(this);
	/**
	 * Only the calendar date is stored, as four-digit year, month and day joined by hyphens; the
	 * time of day is dropped.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Returns true only when the amount and description are non-blank after trimming and one
	 * button is checked in each of the type, frequency and day groups. Text made only of spaces
	 * counts as empty.
	 */
	public boolean isValidateCheckItem() {
		boolean check = true;
		if("".equalsIgnoreCase(edit_amount.getText().toString().trim())){
			check = false;
		}	
		// The empty branch is the passing case; only the else clears check.
		if (radio_phone.isChecked() || radio_mobile.isChecked() ||radio_telco.isChecked() ||otheroption.isChecked()) {
		} else {
			check = false;
		}
		if("".equalsIgnoreCase(edit_description.getText().toString().trim())){
			check = false;
		}
		if(radio_weekly.isChecked() || radio_monthly.isChecked()){
		} else {
			check = false;
		}
		if (radio_day1.isChecked() || radio_day2.isChecked() ||radio_day3.isChecked() ||radio_day4.isChecked() 
				|| radio_day5.isChecked() ||radio_day6.isChecked() ||radio_day7.isChecked() ||radio_day8.isChecked()
				|| radio_day9.isChecked() ||radio_day10.isChecked()) {
		} else {
			check = false;
		}
		// The fields are assigned only on success, so a failing call never half-updates the row
		// values.
		if(check) {
			amount = edit_amount.getText().toString().trim();
			description = edit_description.getText().toString().trim();
			type = "Expense";
			switch(radio_group_type.getCheckedRadioButtonId()) {
			case R.id.radio_phone_detail_Phone: itemname = "Phone";break;
			case R.id.radio_phone_detail_Mobile: itemname = "Mobile";break;
			case R.id.radio_phone_detail_Telco : itemname = "Telco";break;
			// Other takes its name from the button label, which the dialog sets to two spaces plus
			// the typed text. Trimming drops those spaces. Until something is typed, the label
			// from the layout is used.
			case R.id.radio_phone_detail_other: itemname = otheroption.getText().toString().trim();break;
			}
			
			switch (radio_group_frequency.getCheckedRadioButtonId()) {
			case R.id.radio_phone_detail_weekly: frequency  = "Weekly"; break;
			case R.id.radio_phone_detail_monthly: frequency  = "Monthly"; break;
			}
			// The date starts at now and moves back by the chosen offset. For example, "3 weeks
			// ago" subtracts 21 days, and "a month ago" is a fixed 30 days, not a calendar month.
			// Calendar.add carries into the previous month or year, so 3 days back from the 2nd
			// lands in the prior month.
			Calendar calendar = Calendar.getInstance();
			switch(radio_group_day.getCheckedRadioButtonId()) {
			case R.id.radio_phone_detail_1dayago : calendar.add(Calendar.DAY_OF_MONTH, -1); break;
			case R.id.radio_phone_detail_2dayago : calendar.add(Calendar.DAY_OF_MONTH, -2); break;
			case R.id.radio_phone_detail_3dayago : calendar.add(Calendar.DAY_OF_MONTH, -3); break;
			case R.id.radio_phone_detail_4dayago : calendar.add(Calendar.DAY_OF_MONTH, -4); break;
			case R.id.radio_phone_detail_5dayago : calendar.add(Calendar.DAY_OF_MONTH, -5); break;
			case R.id.radio_phone_detail_6dayago : calendar.add(Calendar.DAY_OF_MONTH, -6); break;
			case R.id.radio_phone_detail_oneweekago : calendar.add(Calendar.DAY_OF_MONTH, -7); break;
			case R.id.radio_phone_detail_2weekago : calendar.add(Calendar.DAY_OF_MONTH, -14); break;
			case R.id.radio_phone_detail_3weekago : calendar.add(Calendar.DAY_OF_MONTH, -21); break;
			case R.id.radio_phone_detail_monthago : calendar.add(Calendar.DAY_OF_MONTH, -30); break;
			}
			date = df.format(calendar.getTime());
		}
		return check;
	}
	public void OnNextPhoneDetail(View v) {
		if(!isValidateCheckItem()) {
			// Shown when any one of the five checks fails, without saying which one.
			Toast.makeText(getApplicationContext(), "pLZ INPUT", Toast.LENGTH_SHORT).show();
		} else {
			startIncomeActivity();
		}
	}
	public void startIncomeActivity() {	
	    Share.s_entryflag = true;
		// Coming back and saving again replaces the row saved before instead of adding another.
		if (saved != null) {
			Cursor row = db.select_id("tbl_usercashdetail", saved);
			// Column 0 of the looked-up row is passed as the id of the row to delete.
			db.delete_Menulist("tbl_usercashdetail", row.getInt(0));
			row.close();
		}
		db.insert_data(itemname, amount, type, frequency, date,description);
		// Saving again from this same activity instance replaces this row.
		saved = itemname;
		Intent intent = new Intent(setupwizard_phone_detail_activity.this, setupwizard_income_activity.class);
		startActivity(intent);
	}
	public void OnPrevPhoneDetail(View v) {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.setupwizard_phone_detail_activity);
			edit_amount = (EditText)findViewById(R.id.setupwizard_phone_itemamount);
			edit_description = (EditText)findViewById(R.id.setupwizard_phone_itemdescription);
			// Both fields share one focus listener, which acts only once neither field holds
			// focus.
			edit_amount.setOnFocusChangeListener(this);
			edit_description.setOnFocusChangeListener(this);
			radio_phone = (RadioButton)findViewById(R.id.radio_phone_detail_Phone);
			// Picking a preset type also copies its name into the description, which fills that
			// required field.
			radio_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					edit_description.setText("Phone");
				}
			});
			radio_mobile = (RadioButton)findViewById(R.id.radio_phone_detail_Mobile);
			radio_mobile.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					edit_description.setText("Mobile");
				}
			});
			radio_telco = (RadioButton)findViewById(R.id.radio_phone_detail_Telco);
			radio_telco.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					edit_description.setText("Telco");
				}
			});
			radio_weekly = (RadioButton) findViewById(R.id.radio_phone_detail_weekly);
			radio_monthly = (RadioButton) findViewById(R.id.radio_phone_detail_monthly);
			radio_day1 = (RadioButton) findViewById(R.id.radio_phone_detail_1dayago);
			radio_day2 = (RadioButton) findViewById(R.id.radio_phone_detail_2dayago);
			radio_day3 = (RadioButton) findViewById(R.id.radio_phone_detail_3dayago);
			radio_day4 = (RadioButton) findViewById(R.id.radio_phone_detail_4dayago);
			radio_day5 = (RadioButton) findViewById(R.id.radio_phone_detail_5dayago);
			radio_day6 = (RadioButton) findViewById(R.id.radio_phone_detail_6dayago);
			radio_day7 = (RadioButton) findViewById(R.id.radio_phone_detail_oneweekago);
			radio_day8 = (RadioButton) findViewById(R.id.radio_phone_detail_2weekago);
			radio_day9 = (RadioButton) findViewById(R.id.radio_phone_detail_3weekago);
			radio_day10 = (RadioButton) findViewById(R.id.radio_phone_detail_monthago);
			radio_group_type = (RadioGroup)findViewById(R.id.radio_phone_detail_group_type);
			radio_group_frequency = (RadioGroup)findViewById(R.id.radio_phone_detail_group_frequency);
			radio_group_day = (RadioGroup)findViewById(R.id.radio_phone_detail_group_date);
			// All three groups report to onCheckedChanged, so checking the last missing choice
			// advances at once if the text fields are already filled.
			radio_group_day.setOnCheckedChangeListener(this);
			radio_group_frequency.setOnCheckedChangeListener(this);
			radio_group_type.setOnCheckedChangeListener(this);
			otheroption = (RadioButton) findViewById(R.id.radio_phone_detail_other);
			otheroption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					  				
					AlertDialog.Builder alert = new AlertDialog.Builder(setupwizard_phone_detail_activity.this);
					final EditText input = new EditText(setupwizard_phone_detail_activity.this);
					// Prefilling with the trimmed label lets a reopened dialog show the last typed
					// name without the leading spaces.
					input.setText(otheroption.getText().toString().trim());
					alert.setTitle("Input your description!");
					alert.setView(input);
					alert.setCancelable(true);

					alert.setPositiveButton("OK", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
						otheroption.setText("  " + input.getText());
						edit_description.setText(input.getText());
						// With the name typed, the screen moves on as it does for the other choices.
						shouldMoveToNextScreen();
					}
					});
					// Cancel only hides the keyboard. The label and description keep their earlier
					// values, and the screen does not move on.
					alert.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
					}});
					AlertDialog dlg = alert.create();
					dlg.show();
				}
			});
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 	*/
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both fields are tested instead of hasFocus, so moving focus from the amount to the
		// description does not trigger navigation.
		if(!edit_amount.isFocused() && !edit_description.isFocused()) {
			 shouldMoveToNextScreen();
		}	
	}
	/* (non-Javadoc)
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 	*/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A cleared group reports NO_ID, and that should not attempt navigation. Other waits for
		// its name, which its dialog's OK then checks.
		if(checkedId != View.NO_ID && checkedId != R.id.radio_phone_detail_other) {
			 shouldMoveToNextScreen();
		}
	}
	/**
	 * When validation fails this does nothing, unlike OnNextPhoneDetail, which shows a toast.
	 */
	public void shouldMoveToNextScreen() {
		if(isValidateCheckItem())
		startIncomeActivity();

	}
}
