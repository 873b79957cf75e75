/*
 * Collects a savings-goal amount and target date. The picker writes the chosen date into
 * tv_goaldate. Next stores both through DBAdapter and opens the password screen, but only when the
 * amount is non-blank and the label no longer reads "Select Goal Date". Both picker buttons call
 * Share.updatePwdTime and Share.updateProtectTime.
 */
package com.calvobex;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.database.DBAdapter;
import com.share.Share;

import java.util.Calendar;

public class setupwizard_savinggoal_detail_activity extends Activity {
	EditText edit_amount;
	TextView tv_goaldate;
	/**
	 * Set once in onCreate to today and never updated by a pick, so the picker always reopens on
	 * today's date.
	 */
	private int mYear, mMonth, mDay;
	private Calendar cal;

	DBAdapter db = new DBAdapter(this);
	public void OnNextSavinggoaldetail(View v) {
		// An incomplete form falls into the empty branch: nothing is saved and no message appears.
		// The amount is stored as the trimmed text, not parsed.
		if("".equalsIgnoreCase(edit_amount.getText().toString().trim()) || "Select Goal Date".equalsIgnoreCase(tv_goaldate.getText().toString().trim())){
		} else {
		    db.updateGoalAmount(edit_amount.getText().toString().trim());
			db.updateGoalDate(tv_goaldate.getText().toString().trim());
			Intent intent = new Intent(setupwizard_savinggoal_detail_activity.this, setupwizard_password_activity.class);
			startActivity(intent);
		}
	
	}
	public void OnSetSavingGoalDate(View v) {
		DatePickerDialog dpd;
		dpd = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() { 
            
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Share.updatePwdTime();
				Share.updateProtectTime();
				String formattedDayOfMonth = "" + dayOfMonth;
				// Only the day is zero-padded. The month is not: month index 2 and day 7 give
				// year-3-07.
				if(dayOfMonth < 10) formattedDayOfMonth = "0" + dayOfMonth;
				
				// monthOfYear is zero-based, hence the +1.
				String real_date = year + "-" + (monthOfYear+1) + "-" + formattedDayOfMonth;
				tv_goaldate.setText(real_date);
			}
        }, mYear, mMonth, mDay);  
        
        // Replacing the negative button lets Cancel also update both shared times before
        // dismissing.
        dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DatePickerDialog.OnClickListener(){
        	@Override
			public void onClick(DialogInterface dialog, int which) { 
        		Share.updatePwdTime();
				Share.updateProtectTime();
                dialog.dismiss();
			}
        });
        dpd.show();
	}
	public void OnPrevSavinggoaldetail(View v) {
		finish();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.setupwizard_savinggoal_detail_activity);
            edit_amount = (EditText)findViewById(R.id.setupwizard_savinggoal_itemamount);
            cal = Calendar.getInstance();
    		mDay = cal.get(Calendar.DAY_OF_MONTH);
    		mMonth = cal.get(Calendar.MONTH);
    		mYear = cal.get(Calendar.YEAR);
    		tv_goaldate = (TextView)findViewById(R.id.setupwizard_savinggoal_selectdate);
}
}
