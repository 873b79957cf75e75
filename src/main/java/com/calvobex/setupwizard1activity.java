/*
 * Asks whether to set up a profile now and routes on the chosen radio button; selecting one
 * triggers Next at once through onCheckedChanged. Choosing No marks setup done and goes home. Yes
 * opens the accommodation step and Help opens the help screen, both without finishing this one, so
 * back returns here.
 */
package com.calvobex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.Share;

public class setupwizard1activity extends Activity implements
		RadioGroup.OnCheckedChangeListener {

	TextView tv_terms;
	RadioButton radio_yes, radio_No, radio_help;
	SharedPreferences settings;

	LinearLayout llNext = null;
	RadioGroup radioGroup = null;

	public void OnNextSetupWizard1(View v) {

		// 0 means nothing is selected, so only a toast is shown.
		switch (getCheckNumber()) {

		case 0:
			Toast.makeText(getApplicationContext(),
					"You must select one option of them.", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
		{

			// Writing "firstrun" here skips the wizard on later launches.
			settings = getSharedPreferences("prefs", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstrun", true);
			editor.commit();

			Share.s_MinusShow = true;
			Intent i = new Intent(setupwizard1activity.this,
					HomeActivity.class);
			startActivity(i);
			finish();
		}
			break;
		case 2:
		{
			Intent intent = new Intent(setupwizard1activity.this,
					setupwizard_accommodation_activity.class);
			startActivity(intent);
		}
			break;
		case 3:
		{
			Intent intent = new Intent(setupwizard1activity.this,
					setup_wizard1_help_activity.class);
			startActivity(intent);
		}
			break;

		default:
			break;
		}
	}

	public void OnPrevSetupWizard1(View v) {
		finish();
	}

	/**
	 * Maps the selection to 2 for yes, 1 for No, 3 for help and 0 for none; the tests run in that
	 * order, so if several were checked the last true one wins.
	 */
	public int getCheckNumber() {
		int nIndex = 0;
		if (radio_yes.isChecked())
			nIndex = 2;

		if (radio_No.isChecked())
			nIndex = 1;

		if (radio_help.isChecked())
			nIndex = 3;

		return nIndex;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_wizard1_activity);

		tv_terms = (TextView) findViewById(R.id.tv_terms_wizard1);

		tv_terms.setText("Would you like to set up a basic profile now? - you can update with exact details later.");

		tv_terms.setTextSize(25);

		llNext = (LinearLayout) findViewById(R.id.ll_next);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		radio_yes = (RadioButton) findViewById(R.id.radio_yes);
		radio_No = (RadioButton) findViewById(R.id.radio_No);
		radio_help = (RadioButton) findViewById(R.id.radio_Help);
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// NO_ID signals a cleared selection; any real choice triggers Next immediately, so the user
		// never needs to press it.
		if (checkedId != View.NO_ID) {
			llNext.performClick();
		}
	}
}
