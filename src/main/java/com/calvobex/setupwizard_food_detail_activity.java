/*
 * Collects one expense entry for the setup wizard: an amount, a description, a category (three
 * fixed ones or a typed Other), a weekly or monthly frequency and how long ago it happened.
 * isValidateCheckItem checks that every part is filled in and, when it is, copies the values into
 * the instance fields. startPhoneWizardActivity then stores those fields as a row through
 * DBAdapter and opens the phone screen. Besides the Next button, the screen advances by itself
 * whenever a radio group changes or focus leaves both text fields, provided the form is complete,
 * so each save is preceded by a fresh validation.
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
 * Listens to its own three radio groups and two text fields, and each of these listeners can end
 * in shouldMoveToNextScreen, so a completed form is saved without pressing Next.
 */
public class setupwizard_food_detail_activity extends Activity
implements RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener
	{
		EditText edit_amount,edit_description;
		RadioButton radio_food,radio_groceries,radio_markets, otheroption;
		RadioButton radio_weekly,radio_monthly;
		/**
		 * The ten day buttons stand for 1 to 6 days, 1 to 3 weeks and one month back, and
		 * isValidateCheckItem needs one of them checked.
		 */
		RadioButton radio_day1,radio_day2,radio_day3,radio_day4,radio_day5,radio_day6;
		RadioGroup radio_group_type,radio_group_frequency,radio_group_day;
		RadioButton radio_day7,radio_day8,radio_day9,radio_day10;
		
		/** Name of the row this screen saved last, so that saving again replaces it. */
		String saved = null;
		/**
		 * These values are set only by a successful isValidateCheckItem and read by
		 * startPhoneWizardActivity; after a failed check they still hold the last valid values.
		 */
		String itemname = null;
		String amount = null;
		String type = null;
		String frequency = null;
		String date = null;
		String description=null;
		
		/**
		 * Built with the activity as its context during field initialisation, which runs before
		 * onCreate.
		 */
		DBAdapter db=new DBAdapter(this);
		/**
		 * Dates are stored as text with a four-digit year, two-digit month and two-digit day
		 * joined by dashes.
		 */
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		
		/**
		 * Returns true only when the amount, a type, the description, a frequency and a day are
		 * all present, and text that is blank or only whitespace counts as empty. Every test runs
		 * even after one fails. On success it overwrites itemname, amount, type, frequency, date
		 * and description, so calling it only to test the form also changes what the next save
		 * writes.
		 */
		public boolean isValidateCheckItem()
		{
			boolean     check = true;
			if("".equalsIgnoreCase(edit_amount.getText().toString().trim())) check = false;
			// The empty statement after the if means the else branch runs only when none of the
			// four type buttons is checked.
			if(radio_food.isChecked()||radio_groceries.isChecked()||radio_markets.isChecked()||otheroption.isChecked());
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
				type = "Expense";
				// For Other the item name is the button's own text, which the dialog sets to the
				// typed name with two leading spaces that trim removes here.
				switch(radio_group_type.getCheckedRadioButtonId())
				{
				case R.id.radio_food_detail_Food:
					itemname = "Food";
					break;
				case R.id.radio_food_detail_Groceries:
					itemname = "Groceries";
					break;
				case R.id.radio_food_detail_Markets:
					itemname = "Markets";
					break;
				case R.id.radio_food_detail_other:
					itemname = otheroption.getText().toString().trim();
				}
				switch(radio_group_frequency.getCheckedRadioButtonId())
				{
				case R.id.radio_food_detail_weekly:
					frequency="Weekly";
					break;
				case R.id.radio_food_detail_monthly:
					frequency="Monthly";
					break;
				}
				// The date starts at the current moment and steps back by the chosen count.
				// Calendar.add carries across month and year ends, so 7 days back from the 3rd
				// lands in the previous month, and the month choice is a flat 30 days rather than
				// a calendar month.
				Calendar calendar = 	Calendar.getInstance();
				switch(radio_group_day.getCheckedRadioButtonId())
				{
				case R.id.radio_food_detail_1dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					break;
				case R.id.radio_food_detail_2dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -2);
					break;
				case R.id.radio_food_detail_3dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -3);
					break;
				case R.id.radio_food_detail_4dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -4);
					break;
				case R.id.radio_food_detail_5dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -5);
					break;
				case R.id.radio_food_detail_6dayago:
					calendar.add(Calendar.DAY_OF_MONTH, -6);
					break;
				case R.id.radio_food_detail_oneweekago:
					calendar.add(Calendar.DAY_OF_MONTH, -7);
					break;
				case R.id.radio_food_detail_2weekago:
					calendar.add(Calendar.DAY_OF_MONTH, -14);
					break;
				case R.id.radio_food_detail_3weekago:
					calendar.add(Calendar.DAY_OF_MONTH, -21);
					break;
				case R.id.radio_food_detail_monthago:
					calendar.add(Calendar.DAY_OF_MONTH, -30);
					break;
				}
				// The pattern keeps only the day, so the time of day from getInstance is dropped.
				date = df.format(calendar.getTime());
			}
			return check;
		}
		/**
		 * Next button handler: shows a toast and saves nothing when any part is missing, and
		 * otherwise saves and moves on.
		 */
		public void OnNextFoodDetail(View v) 
		{
			if(!isValidateCheckItem())
			{
				Toast.makeText(getApplicationContext(), "pLZ INPUT", Toast.LENGTH_SHORT).show();
			}else{
				startPhoneWizardActivity();
			}
		}
		/**
		 * Needs a successful isValidateCheckItem first, because it writes whatever the fields
		 * currently hold.
		 */
		public void startPhoneWizardActivity()		
		{
			Share.s_entryflag = true;
			// Coming back and saving again replaces the row saved before instead of adding another.
			if (saved != null) {
				// The earlier row is found by the remembered item name and removed by the id in
				// the cursor's first column before the new row is inserted.
				Cursor row = db.select_id("tbl_usercashdetail", saved);
				db.delete_Menulist("tbl_usercashdetail", row.getInt(0));
				row.close();
			}
			db.insert_data(itemname, amount, type, frequency, date, description);
			// Remembered after the insert. If the user later picks another type, the lookup still
			// uses this old name, which is the row to replace.
			saved = itemname;
			Intent intent=new Intent(this,setupwizard_phone_activity.class);
			startActivity(intent);
		}
		/**
		 * Back button: closes this screen without saving and returns to the screen below it.
		 */
		public void OnPrevFoodDetail(View v)
		{
			this.finish();
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The views are looked up only after setContentView. Every listener reads these
			// fields, so none of them can work before this method has run.
			setContentView(R.layout.setupwizard_food_detail_activity);
			
			edit_amount = (EditText)findViewById(R.id.setupwizard_food_itemamount);
			edit_description = (EditText)findViewById(R.id.setupwizard_food_itemdescription);
			edit_amount.setOnFocusChangeListener(this);
			edit_description.setOnFocusChangeListener(this);
			
			radio_food = (RadioButton)findViewById(R.id.radio_food_detail_Food);
			// Each fixed type fills the description with its own name, which the user can still
			// edit.
			radio_food.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					edit_description.setText("Food");
				}
			});
			radio_groceries = (RadioButton)findViewById(R.id.radio_food_detail_Groceries);
			radio_groceries.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					edit_description.setText("Groceries");
				}
			});
			radio_markets = (RadioButton)findViewById(R.id.radio_food_detail_Markets);
			radio_markets.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					edit_description.setText("Markets");
				}
			});
			radio_weekly = (RadioButton)findViewById(R.id.radio_food_detail_weekly);
			radio_monthly = (RadioButton)findViewById(R.id.radio_food_detail_monthly);
			
			radio_day1 = (RadioButton)findViewById(R.id.radio_food_detail_1dayago);
			radio_day2 = (RadioButton)findViewById(R.id.radio_food_detail_2dayago);
			radio_day3 = (RadioButton)findViewById(R.id.radio_food_detail_3dayago);
			radio_day4 = (RadioButton)findViewById(R.id.radio_food_detail_4dayago);
			radio_day5 = (RadioButton)findViewById(R.id.radio_food_detail_5dayago);
			radio_day6 = (RadioButton)findViewById(R.id.radio_food_detail_6dayago);
			radio_day7 = (RadioButton)findViewById(R.id.radio_food_detail_oneweekago);
			radio_day8 = (RadioButton)findViewById(R.id.radio_food_detail_2weekago);
			radio_day9 = (RadioButton)findViewById(R.id.radio_food_detail_3weekago);
			radio_day10 = (RadioButton)findViewById(R.id.radio_food_detail_monthago);
			
			radio_group_type = (RadioGroup)findViewById(R.id.radio_food_detail_group_type);
			radio_group_frequency = (RadioGroup)findViewById(R.id.radio_food_detail_group_frequency);
			radio_group_day = (RadioGroup)findViewById(R.id.radio_food_detail_group_date);
			// The activity itself handles all three groups, through onCheckedChanged.
			radio_group_day.setOnCheckedChangeListener(this);
			radio_group_frequency.setOnCheckedChangeListener(this);
			radio_group_type.setOnCheckedChangeListener(this);
			otheroption=(RadioButton)findViewById(R.id.radio_food_detail_other);
			// Other opens a dialog where a custom name is typed, prefilled with the button's
			// current text.
			otheroption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(setupwizard_food_detail_activity.this);
					final EditText input=new EditText(setupwizard_food_detail_activity.this);
					input.setText(otheroption.getText().toString().trim());
					alert.setTitle("Input your description!");
					alert.setView(input);
					alert.setCancelable(true);
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							InputMethodManager   imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			        	    imm3.hideSoftInputFromWindow(input.getWindowToken(), 0);
			        	    // The two spaces only pad the label on the button, and
			        	    // isValidateCheckItem trims them when it reads the name back.
			        	    otheroption.setText("  "+input.getText());
			        	    edit_description.setText(input.getText());
			        	    // With the name typed, the screen moves on as it does for the other choices.
			        	    shouldMoveToNextScreen();
						}
					});
					alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Cancel only hides the keyboard, and the Other button keeps its
							// earlier text.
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
			if(checkedId != View.NO_ID && checkedId != R.id.radio_food_detail_other)
				shouldMoveToNextScreen();
		}
		/**
		 * Saves and moves on only when the form is complete. Otherwise it does nothing and, unlike
		 * the Next button, shows no toast.
		 */
		public void shouldMoveToNextScreen()
		{
			if(isValidateCheckItem())
			{
				startPhoneWizardActivity();
			}
		}
	}
