/*
 * Collects one accommodation expense as a setup wizard step, saves it through DBAdapter, and then
 * opens the food step. The inputs are an amount, a kind (rent, loan, accommodation or a typed
 * name), a description, weekly or monthly frequency, and how many days ago it was paid.
 * isValidateCheckItem checks that every input is set and, only on success, copies the inputs into
 * the string fields, which startFoodWizardActivity then inserts. The Next button, a radio check,
 * leaving both text fields and the Other dialog's OK all call shouldMoveToNextScreen, so the
 * screen can advance by itself once the form is complete. Because that can happen more than once,
 * the name saved last is kept so the earlier row gets replaced.
 */
package com.calvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

public class setupwizard_ac_detail_activity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener
{
	EditText edit_description;
	EditText edit_amount;
	
	RadioButton radio_rent,radio_loan,radio_acc,otheroption;
    RadioButton radio_weekly,radio_monthly;
    RadioButton radio_day1,radio_day2,radio_day3,radio_day4,radio_day5,radio_day6,radio_day7,radio_day8,radio_day9,radio_day10;    
    RadioGroup radio_group_type,radio_group_frequency,radio_group_day;

	/** Name of the row this screen saved last, so that saving again replaces it. */
	String saved = null;
	/**
	 * Values copied out of the form by a successful isValidateCheckItem; they keep their previous
	 * values when a check fails.
	 */
	String itemname = null;
    String amount = null;				
    String type = null;					
    String frequency = null;		
    String date = null;
    String description = null;
    
    /**
     * Built with this activity as its context when the instance is created, before onCreate runs.
     */
    DBAdapter db=new DBAdapter(this);
    /**
     * Formats the chosen payment date as year-month-day; picking two weeks ago, for example, gives
     * the date 14 days before today in yyyy-MM-dd form.
     */
    SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
    
	/**
	 * Returns true only when the amount and description hold non-blank text and each of the three
	 * radio groups has one of its buttons checked. All five checks run even after one fails. The
	 * fields are filled only on success, so callers can read them right after a true result.
	 */
	public boolean isValidateCheckItem()
	{
		boolean check=true;
		if("".equalsIgnoreCase(edit_amount.getText().toString().trim()))
		{
			check=false;
		}
		if(!radio_rent.isChecked() && !radio_loan.isChecked() && !radio_acc.isChecked() && !otheroption.isChecked())
		{
			check=false;
		}
		if( "".equalsIgnoreCase(edit_description.getText().toString().trim()))
		{
			check=false;
		}
		if(!radio_weekly.isChecked() && !radio_monthly.isChecked())
		{
			check=false;
		}
		if(!radio_day1.isChecked() && !radio_day2.isChecked() && !radio_day3.isChecked() && !radio_day4.isChecked()
		   && !radio_day5.isChecked() && !radio_day6.isChecked() && !radio_day7.isChecked() && !radio_day8.isChecked()
		    && !radio_day9.isChecked() && !radio_day10.isChecked())
		{
			check=false;
		}
		
		if(check)
		{
			amount = edit_amount.getText().toString().trim();
			description = edit_description.getText().toString().trim();
			// Every entry from this screen is stored with the type Expense.
			type ="Expense";
			switch(radio_group_type.getCheckedRadioButtonId())
			{
				case R.id.radio_ac_detail_rent:
				{
					itemname = "Rent";
					break;
				}
				case R.id.radio_ac_detail_loan:
				{
					itemname = "Loan";
					break;
				}
				case R.id.radio_ac_detail_acc:
				{
					itemname = "Accommodation";
					break;
				}
				case R.id.radio_ac_detail_other:
				{
					// Other takes its name from the button's own text. The dialog sets that text
					// to a leading space plus the input, so typing Car gives " Car" on the button
					// and Car after trim.
					itemname = otheroption.getText().toString().trim();
					break;
				}
				
			}
					
			switch(radio_group_frequency.getCheckedRadioButtonId())
			{
				case R.id.radio_ac_detail_weekly:
				{
					frequency = "Weekly";
					break;
				}
				case R.id.radio_ac_detail_monthly:
				{
					frequency = "Monthly";
					break;
				}				
			}
			// Starts from the current date and time; the day group then moves it back.
			Calendar calendar = Calendar.getInstance();

			switch(radio_group_day.getCheckedRadioButtonId())
			{
				case R.id.radio_ac_detail_1dayago:
				{
					calendar.add(Calendar.DATE,-1);
					break;
				}
	            case R.id.radio_ac_detail_2dayago:
	            {
	                calendar.add(Calendar.DATE,-2);
	                break;
	            }
	            case R.id.radio_ac_detail_3dayago:
	            {
	            	calendar.add(Calendar.DATE,-3);
	                break;
	            }
	            case R.id.radio_ac_detail_4dayago:
				{
	            	calendar.add(Calendar.DATE,-4);
					break;
				}
				case R.id.radio_ac_detail_5dayago:
				{
					calendar.add(Calendar.DATE,-5);
					break;
				}
				case R.id.radio_ac_detail_6dayago:
				{
					calendar.add(Calendar.DATE,-6);
					break;
				}
				case R.id.radio_ac_detail_oneweekago:
				{
					calendar.add(Calendar.DATE,-7);
					break;
				}
				case R.id.radio_ac_detail_2weekago:
				{
					calendar.add(Calendar.DATE,-14);
					break;
				}
				case R.id.radio_ac_detail_3weekago:
				{
					calendar.add(Calendar.DATE,-21);
					break;
				}
				case R.id.radio_ac_detail_monthago:
				{
					// A month ago is counted as a fixed 30 days, not a calendar month.
					calendar.add(Calendar.DATE,-30);
					break;
				}								
			}
			
			// Only the date part reaches the stored string, so the time of day in the calendar is
			// dropped.
			date = df.format(calendar.getTime());
		}
		return check;
	}
	
	/**
	 * Next button handler; it shows a short toast when any input is missing and saves nothing.
	 */
	public void OnNextAcDetail(View v)
	{
		if(!isValidateCheckItem())
		{
			Toast.makeText(getApplicationContext(), "pLZ INPUT", Toast.LENGTH_SHORT).show();
		}
		else
		{
			startFoodWizardActivity();
		}
	}
	
	/**
	 * Raises the shared entry flag, stores the current field values and opens the food step. It
	 * must run only after a successful isValidateCheckItem, since it inserts whatever the fields
	 * hold.
	 */
	public void startFoodWizardActivity()
	{
		Share.s_entryflag = true;

		// Coming back and saving again replaces the row saved before instead of adding another.
		if (saved != null) {
			// The earlier row is looked up by the name it was saved under and deleted by the
			// integer in the cursor's first column.
			Cursor row = db.select_id("tbl_usercashdetail", saved);
			db.delete_Menulist("tbl_usercashdetail", row.getInt(0));
			row.close();
		}
        db.insert_data(itemname,amount,type,frequency,date,description);
		// Remembered so the next save from this screen first removes this row. If the kind changes
		// between saves, the lookup uses the old name.
		saved = itemname;
		Intent	intent = new Intent(this,setupwizard_food_activity.class);
		startActivity(intent);
	}
	
	/**
	 * Back button: finishing returns to the activity that started this one.
	 */
	public void OnPrevAcDetail(View v)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupwizard_ac_detail_activity);
		edit_amount=(EditText)findViewById(R.id.setupwizard_accom_itemamount);
		edit_description=(EditText)findViewById(R.id.setupwizard_accom_itemdescription);
		
		// Both text fields report focus changes, so leaving them can trigger the automatic
		// advance.
		edit_amount.setOnFocusChangeListener(this);
		edit_description.setOnFocusChangeListener(this);
		
		radio_rent=(RadioButton)findViewById(R.id.radio_ac_detail_rent);
		radio_rent.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				// Picking a fixed kind also fills the description with the same word, which can
				// satisfy the description check without any typing.
				edit_description.setText("Rent");
			}
		});
		radio_loan=(RadioButton)findViewById(R.id.radio_ac_detail_loan);
		radio_loan.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				edit_description.setText("Loan");
			}
		});
		
		radio_acc=(RadioButton)findViewById(R.id.radio_ac_detail_acc);
		radio_acc.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				edit_description.setText("Accommodation");
			}
		});
		
		radio_weekly=(RadioButton)findViewById(R.id.radio_ac_detail_weekly);
		radio_monthly=(RadioButton)findViewById(R.id.radio_ac_detail_monthly);
		radio_day1=(RadioButton)findViewById(R.id.radio_ac_detail_1dayago);
		radio_day2=(RadioButton)findViewById(R.id.radio_ac_detail_2dayago);
		radio_day3=(RadioButton)findViewById(R.id.radio_ac_detail_3dayago);
		radio_day4=(RadioButton)findViewById(R.id.radio_ac_detail_4dayago);
		radio_day5=(RadioButton)findViewById(R.id.radio_ac_detail_5dayago);
		radio_day6=(RadioButton)findViewById(R.id.radio_ac_detail_6dayago);
		radio_day7=(RadioButton)findViewById(R.id.radio_ac_detail_oneweekago);
		radio_day8=(RadioButton)findViewById(R.id.radio_ac_detail_2weekago);
		radio_day9=(RadioButton)findViewById(R.id.radio_ac_detail_3weekago);
		radio_day10=(RadioButton)findViewById(R.id.radio_ac_detail_monthago);
		
		radio_group_type=(RadioGroup)findViewById(R.id.radio_ac_detail_group_rent);
		radio_group_frequency=(RadioGroup)findViewById(R.id.radio_ac_detail_group_weekly);
		radio_group_day=(RadioGroup)findViewById(R.id.radio_ac_detail_group_dayago);
		
		// Each group reports checks to onCheckedChanged, which may advance the screen.
		radio_group_day.setOnCheckedChangeListener(this);
		radio_group_frequency.setOnCheckedChangeListener(this);
		radio_group_type.setOnCheckedChangeListener(this);
		
		otheroption=(RadioButton)findViewById(R.id.radio_ac_detail_other);
		otheroption.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v)  
			{
				// Clicking Other opens a dialog prefilled with the button's current text, so a
				// name entered earlier can be edited.
				AlertDialog.Builder alert = new AlertDialog.Builder(setupwizard_ac_detail_activity.this);
                final EditText  input = new EditText(setupwizard_ac_detail_activity.this);
                input.setText(otheroption.getText().toString().trim());
                alert.setTitle("Input your description!");
                alert.setView(input);
				alert.setCancelable(true);
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						// The soft keyboard is hidden explicitly so it does not stay open over the
						// form after the dialog closes.
						imm.hideSoftInputFromWindow(input.getWindowToken(),0);
						// The typed name goes onto the button, which isValidateCheckItem reads as
						// the item name, and into the description field.
						otheroption.setText(" "+input.getText());
						edit_description.setText(input.getText());
						// With the name typed, the screen moves on as it does for the other choices.
						shouldMoveToNextScreen();
					}				
				});
				alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() 
				{					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Cancel leaves the button text and the description as they were.
                        imm.hideSoftInputFromWindow(input.getWindowToken(),0);
					}
				});				
				
				AlertDialog dlg=alert.create();
				dlg.show(); 
			}
		});
		 
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		// Runs on both gaining and losing focus, but tries to advance only once focus has left
		// both text fields.
		if(!edit_amount.isFocused() && !edit_description.isFocused())
			shouldMoveToNextScreen();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// NO_ID means the group was cleared, so there is nothing to check. Other waits
		// for its name, which its dialog's OK then checks.
		if(checkedId != View.NO_ID && checkedId != R.id.radio_ac_detail_other)
			shouldMoveToNextScreen();
	}
	
	// Advances automatically as soon as every field has been filled in
	public void shouldMoveToNextScreen()
	{
		// Unlike OnNextAcDetail, this stays silent when inputs are missing. Each complete call
		// saves again and opens the food step again.
		if(isValidateCheckItem())
			startFoodWizardActivity();
	}

}
