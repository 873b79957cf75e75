/*
 * Explains how the forecast works and offers two exits. Finishing marks setup done by setting
 * "firstrun" to true in the "prefs" file and opens the home screen, while the previous button just
 * closes this screen and returns to the one beneath.
 */
package com.calvobex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.share.Share;

public class setup_wizard1_help_activity extends Activity {
	
	TextView tv_terms;
	SharedPreferences settings;

	/**
	 * Setting "firstrun" makes the splash and terms screens route straight to the home screen on
	 * later launches.
	 */
	public void OnFinsihSetupWizard_GotoHome(View v) {
		settings = getSharedPreferences("prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("firstrun", true);
		editor.commit();

		Share.s_MinusShow = true;
		Intent intent = new Intent(setup_wizard1_help_activity.this,
				HomeActivity.class);
		startActivity(intent);
		finish();
	}
	
	public void OnPrevSetupWizard1_Help(View v) {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_wizard1_help_activity);

		tv_terms = (TextView) findViewById(R.id.tv_terms_wizard1_help);

		tv_terms.setText("The app forecasts or predicts how much cash you will have on hand each and every day over the coming year. It does this by using the amounts, dates, and frequencies of your past expenses and income, to predict how they will balance in the future. A chart displays a line which rises and falls to display how your current \u201ccash on hand\u201d will be increased by your income, and decreased by your expenses, highlighting those times when expenses will coincide to leave you short on cash \u2013 well ahead of time \u2013 allowing you to prepare for that day.");

		tv_terms.setTextSize(25);
		
	}
	
}
