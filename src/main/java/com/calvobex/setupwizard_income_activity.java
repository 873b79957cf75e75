/*
 * Asks a yes or no income question in the wizard: yes opens the income detail screen, and no skips
 * to the password screen. Picking an option clicks llNext in code, so the choice advances at once,
 * while OnNextIncome branches on the same selection when called directly.
 */
package com.calvobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class setupwizard_income_activity extends Activity implements RadioGroup.OnCheckedChangeListener{
	
	RadioGroup radioGroup = null;
	RadioButton yes_option,No_option;
	LinearLayout llNext = null;
	TextView tv_terms;
	
	/**
	 * Branches on getSelectedOption: 0 keeps the user here with a toast, 1 opens the income
	 * details and 2 opens the password screen.
	 */
	public void OnNextIncome(View v)
	{
		switch(getSelectedOption())
		{
		case 0:
			Toast.makeText(getApplicationContext(), "You must select yes or No option.", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Intent detailIntent = new Intent(this,setupwizard_income_detail_activity.class);
			startActivity(detailIntent);
			break;
		case 2:
			Intent passwordIntent = new Intent(this,setupwizard_password_activity.class);
			startActivity(passwordIntent);
			break;
		}
	}
	public void OnPrevIncome(View v)
	{
		
		this.finish();
	}
	/**
	 * Returns 0 when neither button is checked, 1 for yes and 2 for no. No is tested last, so it
	 * would win if both were checked.
	 */
	public int getSelectedOption()
	{
		int nIndex = 0;
		if(yes_option.isChecked())
		{
			nIndex = 1;
		}
		if(No_option.isChecked())
		{
			nIndex = 2;
		}
		return nIndex;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setupwizard_income_activity);
        
        tv_terms = (TextView)findViewById(R.id.tv_terms_wizard_income);
		// The question text and its size are set in code and replace whatever the layout gives.
		tv_terms.setText("Do you have regular paid work or another income?");
		tv_terms.setTextSize(25);
        llNext = (LinearLayout)findViewById(R.id.ll_next);
        
        radioGroup = (RadioGroup)findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        yes_option = (RadioButton)findViewById(R.id.radio_income_yes);
        No_option = (RadioButton)findViewById(R.id.radio_income_No);
		
    }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clearing the selection reports NO_ID and is ignored. Any real choice fires llNext's click
		// handler instead of waiting for a tap.
		if(checkedId != View.NO_ID)
			llNext.performClick();
	}
}
