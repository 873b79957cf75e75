/*
 * Asks whether the user pays for a phone and routes the wizard from the answer. "Yes" opens the
 * phone detail screen, "No" skips to the income screen, and no answer shows a toast. The activity
 * listens to the radio group, so checking an option fires a click on the Next layout instead of
 * waiting for a tap.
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

public class setupwizard_phone_activity extends Activity implements RadioGroup.OnCheckedChangeListener{
	RadioButton yes_option, No_option;
	TextView tv_terms;
	LinearLayout llNext;
	RadioGroup radioGroup;
	public void OnNextPhone(View v)
	{
		// The toast case fires only when getSelectedOption returns 0, for example when Next is
		// tapped before either button is checked.
		switch(getSelectedOption()) {
		case 0:
			Toast.makeText(getApplicationContext(), "You must select yes or No option.", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Intent detailIntent = new Intent(setupwizard_phone_activity.this, setupwizard_phone_detail_activity.class);
			startActivity(detailIntent);
			break;
		case 2: 
			Intent incomeIntent = new Intent(setupwizard_phone_activity.this, setupwizard_income_activity.class);
			startActivity(incomeIntent);
			break;
		}
	}
	public void OnPrevPhone(View v)
	{
		finish();
	}
	/**
	 * Returns 0 for no choice, 1 for yes and 2 for no. The No test runs second, so it would win if
	 * both buttons were ever checked.
	 */
	public int getSelectedOption()
	{
		int nIndex = 0;
		if (yes_option.isChecked()) nIndex = 1;
		if (No_option.isChecked()) nIndex = 2;
		return nIndex;
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setupwizard_phone_activity);
        tv_terms = (TextView) findViewById(R.id.tv_terms_wizard_phone);
        tv_terms.setText("Do you pay for your phone?");
        tv_terms.setTextSize(25.0f);
        llNext = (LinearLayout)findViewById(R.id.ll_next);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);

        yes_option = (RadioButton)findViewById(R.id.radio_phone_yes);
        No_option = (RadioButton)findViewById(R.id.radio_phone_No);
        
	}
	/* (non-Javadoc)
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 	*/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clearing the group reports NO_ID, and that must not count as an answer.
		if(checkedId != View.NO_ID) {
			llNext.performClick(); /* Move to the next screen */
		}
	}
}
