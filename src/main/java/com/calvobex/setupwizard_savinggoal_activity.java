/*
 * Asks whether to set up a savings goal. "Yes" opens the goal detail screen, "No" goes straight to
 * the password screen, and no choice shows a toast. No group listener is registered here, so only
 * the Next handler moves the wizard on.
 */
package com.calvobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class setupwizard_savinggoal_activity extends Activity {
	RadioButton yes_option, No_option;
	TextView tv_terms;
	public void OnNextSavinggoal(View v)
	{
		// Case 0 means neither button is checked.
		switch(getSelectedOption()) {
		case 0:
			Toast.makeText(getApplicationContext(), "You must select 'yes' or 'No' option.", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Intent detailIntent = new Intent(setupwizard_savinggoal_activity.this, setupwizard_savinggoal_detail_activity.class);
			startActivity(detailIntent);
			break;
		case 2: 
			Intent passwordIntent = new Intent(setupwizard_savinggoal_activity.this, setupwizard_password_activity.class);
			startActivity(passwordIntent);
			break;
		}
	}
	public void OnPrevSavinggoal(View v)
	{
		finish();
	}
	/**
	 * Returns 0, 1 or 2 as in the phone question; the No test runs last and would win if both were
	 * checked.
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
        setContentView(R.layout.setupwizard_savinggoal_activity);
        tv_terms = (TextView) findViewById(R.id.tv_terms_wizard_savinggoal);
        tv_terms.setText("Do you want to set up a savings goal?");
        tv_terms.setTextSize(25.0f);
        
        yes_option = (RadioButton)findViewById(R.id.radio_savinggoal_yes);
        No_option = (RadioButton)findViewById(R.id.radio_savinggoal_No);
        
	}
}
