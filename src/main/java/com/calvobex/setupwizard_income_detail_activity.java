/*
 * Collects one income entry for the setup wizard: an amount, a description, a kind (three fixed
 * ones or a typed Other), a weekly or monthly frequency and how long ago it was received.
 * isValidateCheckItem checks that every part is filled in and, when it is, copies the values into
 * the instance fields. startPasswordSettingActivity then stores them as a row through DBAdapter
 * and opens the password screen. Changing a radio group, or moving focus away from both text
 * fields, saves and advances automatically once the form is complete, and the Next button does the
 * same but warns when something is missing.
 */
package com.calvobex;

import android.app.Activity;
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

/**
 * The activity listens to its own radio groups and text fields, and these listeners can end in
 * shouldMoveToNextScreen, so a completed form saves itself.
 */
public class setupwizard_income_detail_activity extends Activity
implements RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener
	{
		
		EditText edit_amount,edit_description;
		RadioButton radio_income,radio_pay,radio_earning, otheroption;
		RadioButton radio_weekly,radio_monthly;
		/**
		 * The ten day buttons stand for 1 to 6 days, 1 to 3 weeks and one month back, and one of
		 * them must be checked for the form to pass.
		 */
		RadioButton radio_day1,radio_day2,radio_day3,radio_day4,radio_day5,radio_day6;
		RadioGroup radio_group_type,radio_group_frequency,radio_group_day;
		RadioButton radio_day7,radio_day8,radio_day9,radio_day10;
		
		
		/** Name of the row this screen saved last, so that saving again replaces it. */
		String saved = null;
		/**
		 * These values are set only by a successful isValidateCheckItem and then written by
		 * startPasswordSettingActivity; a failed check leaves the last valid values in place.
		 */
		String itemname = null;
		String amount = null;
		String type = null;
		String frequency = null;
		String date = null;
		String description=null;
		
		/**
		 * Built with the activity as its context during field initialisation, before onCreate
		 * runs.
		 */
		DBAdapter db=new DBAdapter(this);
		/**
		 * Dates are stored as text with a four-digit year, two-digit month and two-digit day
		 * joined by dashes.
		 */
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		
		/**
		 * True only when the amount, a kind, the description, a frequency and a day are all
		 * present, and whitespace-only text counts as empty. Every test runs even after one fails.
		 * A passing check also overwrites every value field, so even a check made by a listener
		 * changes what the next save writes.
		 */
		public boolean isValidateCheckItem()
		{
			boolean     check = true;
			if("".equalsIgnoreCase(edit_amount.getText().toString().trim())) check = false;
			// The if has an empty body, so check becomes false only when none of the four kind
			// buttons is checked.
			if(radio_income.isChecked()||radio_pay.isChecked()||radio_earning.isChecked()||otheroption.isChecked());
			else
				check = false;
			if("".equalsIgnoreCase(edit_description.getText().toString().trim())) check = false;
			if(radio_weekly.isChecked()||radio_monthly.isChecked());
			else
				check = false;
			if(radio_day1.isChecked()||radio_day2.isChecked()||radio_day3.isChecked()||radio_day4.isChecked()||
					radio_day5.isChecked()||radio_day6.isChecked()||radio_day7.isChecked()||radio_day8.isChecked()||
					radio_day9.isChecked()||radio_day10.isChecked());
			else
				check = false;
			if(check)
			{
				amount = edit_amount.getText().toString().trim();
				description = edit_description.getText().toString().trim();
				// Every row from this screen has the type Income, while the item name carries the
				// chosen kind.
				type = "Income";
				switch(radio_group_type.getCheckedRadioButtonId())
				{
				case R.id.radio_income_detail_Income:
					itemname="Income";
					break;
				case R.id.radio_income_detail_Pay:
					itemname="Pay";
					break;
				case R.id.radio_income_detail_Earning:
					itemname="Earning";
					break;
				case R.id.radio_income_detail_other:
					// Other takes its name from the button text, set by the dialog with two
					// leading spaces that trim removes.
					itemname = otheroption.getText().toString().trim();
					break;
				}
				switch(radio_group_frequency.getCheckedRadioButtonId())
				{
				case R.id.radio_income_detail_weekly:
					frequency="Weekly";
					break;
				case R.id.radio_income_detail_monthly:
					frequency="Monthly";
					break;
				}
				// Starts from the current moment and steps back by the chosen days. Calendar.add
				// rolls over month and year ends, so 14 days back from the 10th falls in the
				// previous month, and the month choice is always 30 days.
				Calendar calendar = 	Calendar.getInstance();
				switch(radio_group_day.getCheckedRadioButtonId())
				{
				case R.id.radio_income_detail_1dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					break;
				case R.id.radio_income_detail_2dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -2);
					break;
				case R.id.radio_income_detail_3dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -3);
					break;
				case R.id.radio_income_detail_4dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -4);
					break;
				case R.id.radio_income_detail_5dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -5);
					break;
				case R.id.radio_income_detail_6dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -6);
					break;
				case R.id.radio_income_detail_oneweekago:
					calendar.add(Calendar.DAY_OF_MONTH, -7);
					break;
				case R.id.radio_income_detail_2weekago:
					calendar.add(Calendar.DAY_OF_MONTH, -14);
					break;
				case R.id.radio_income_detail_3weekago:
					calendar.add(Calendar.DAY_OF_MONTH, -21);
					break;
				case R.id.radio_income_detail_monthago:
					calendar.add(Calendar.DAY_OF_MONTH, -30);
					break;
				}
				// The pattern keeps only the day, so the time of day is dropped.
				date = df.format(calendar.getTime());
			}
			return check;
		}
		/**
		 * Next button handler: shows a toast and saves nothing while a part is missing.
		 */
		public void OnNextIncomeDetail(View v) 
		{
			if(!isValidateCheckItem())
			{
				Toast.makeText(getApplicationContext(), "pLZ INPUT", Toast.LENGTH_SHORT).show();
			}else{
				startPasswordSettingActivity();
			}
		}
		/**
		 * Sets the entry flag, saves the row and moves on. Repeated calls, including from the
		 * auto-advance listeners, replace the row saved before.
		 */
		public void startPasswordSettingActivity()		
		{
			Share.s_entryflag = true;
			// Coming back and saving again replaces the row saved before instead of adding another.
			if (saved != null) {
				// The row saved before is found by its item name and deleted by the id in the
				// first column of the cursor, and only then is the new row inserted.
				Cursor row = db.select_id("tbl_usercashdetail", saved);
				db.delete_Menulist("tbl_usercashdetail", row.getInt(0));
				row.close();
			}
			db.insert_data(itemname, amount, type, frequency, date, description);
			// Kept after the insert. A later save looks up this name even if the kind has changed
			// since, so the old row is the one replaced.
			saved = itemname;
			Intent intent=new Intent(this,setupwizard_password_activity.class);
			startActivity(intent);
		}
		/**
		 * Back button: closes this screen without saving.
		 */
		public void OnPrevIncomeDetail(View v)
		{
			this.finish();
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The views below are looked up only after setContentView, and all listeners depend on
			// them.
			setContentView(R.layout.setupwizard_income_detail_activity);
			
			edit_amount = (EditText)findViewById(R.id.setupwizard_income_itemamount);
			edit_description = (EditText)findViewById(R.id.setupwizard_income_itemdescription);
			edit_amount.setOnFocusChangeListener(this);
			edit_description.setOnFocusChangeListener(this);
			
			radio_income = (RadioButton)findViewById(R.id.radio_income_detail_Income);
			// Each fixed kind writes its own name into the description, which the user can still
			// edit.
			radio_income.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					edit_description.setText("Income");
				}
			});
			radio_pay = (RadioButton)findViewById(R.id.radio_income_detail_Pay);
			radio_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					edit_description.setText("Pay");
				}
			});
			radio_earning = (RadioButton)findViewById(R.id.radio_income_detail_Earning);
			radio_earning.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					edit_description.setText("Earning");
				}
			});
			radio_weekly = (RadioButton)findViewById(R.id.radio_income_detail_weekly);
			radio_monthly = (RadioButton)findViewById(R.id.radio_income_detail_monthly);
			
			radio_day1 = (RadioButton)findViewById(R.id.radio_income_detail_1dayago);
			radio_day2 = (RadioButton)findViewById(R.id.radio_income_detail_2dayago);
			radio_day3 = (RadioButton)findViewById(R.id.radio_income_detail_3dayago);
			radio_day4 = (RadioButton)findViewById(R.id.radio_income_detail_4dayago);
			radio_day5 = (RadioButton)findViewById(R.id.radio_income_detail_5dayago);
			radio_day6 = (RadioButton)findViewById(R.id.radio_income_detail_6dayago);
			radio_day7 = (RadioButton)findViewById(R.id.radio_income_detail_oneweekago);
			radio_day8 = (RadioButton)findViewById(R.id.radio_income_detail_2weekago);
			radio_day9 = (RadioButton)findViewById(R.id.radio_income_detail_3weekago);
			radio_day10 = (RadioButton)findViewById(R.id.radio_income_detail_monthago);
			
			radio_group_type = (RadioGroup)findViewById(R.id.radio_income_detail_group_type);
			radio_group_frequency = (RadioGroup)findViewById(R.id.radio_income_detail_group_frequency);
			radio_group_day = (RadioGroup)findViewById(R.id.radio_income_detail_group_date);
			// The activity itself handles all three groups, through onCheckedChanged.
			radio_group_day.setOnCheckedChangeListener(this);
			radio_group_frequency.setOnCheckedChangeListener(this);
			radio_group_type.setOnCheckedChangeListener(this);
			otheroption=(RadioButton)findViewById(R.id.radio_income_detail_other);
			// Other opens a dialog for a custom name, prefilled with the button's current text.
			otheroption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(setupwizard_income_detail_activity.this);
					final EditText input=new EditText(setupwizard_income_detail_activity.this);
					input.setText(otheroption.getText().toString().trim());
					alert.setTitle("Input your description!");
					alert.setView(input);
					alert.setCancelable(true);
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							InputMethodManager   imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			        	    imm3.hideSoftInputFromWindow(input.getWindowToken(), 0);
			        	    // The two leading spaces pad the button label, and trim removes them
			        	    // when the name is read back.
			        	    otheroption.setText("  "+input.getText());
			        	    edit_description.setText(input.getText());
			        	    // With the name typed, the screen moves on as it does for the other choices.
			        	    shouldMoveToNextScreen();
						}
					});
					alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Cancel only hides the keyboard, and the button keeps its earlier
							// text.
							InputMethodManager   imm4 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			        	    imm4.hideSoftInputFromWindow(input.getWindowToken(), 0);
						}
					});
					android.app.AlertDialog dlg=alert.create();
					dlg.show();
				}
			});
			
		}
		/**
		 * Called for both text fields, whether they gain or lose focus.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// advance only once neither text field holds the focus
			if(edit_amount.isFocused())
			{
				
			}else if(edit_description.isFocused())
			{
				
			}else
				shouldMoveToNextScreen();
		}
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// NO_ID means the selection was cleared; Other waits for its name, which its dialog's
			// OK then checks
			if(checkedId != View.NO_ID && checkedId != R.id.radio_income_detail_other)
				shouldMoveToNextScreen();
		}
		/**
		 * Saves and advances only for a complete form. Otherwise it stays silent, unlike the Next
		 * button, which shows a toast.
		 */
		public void shouldMoveToNextScreen()
		{
			if(isValidateCheckItem())
			{
				startPasswordSettingActivity();
			}
		}
	}
