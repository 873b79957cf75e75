/*
 * Shows the terms text, records the start time through DBAdapter on every onCreate, and lets the
 * user continue only after ticking the accept box. Ticking the box clicks the Next view for them;
 * OnNextSetupWizard then opens the setup wizard or, once the "firstrun" flag is set, the home
 * screen.
 */
package com.calvobex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DBAdapter;
import com.share.Share;

public class TermsandconditionActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	TextView tv_terms;
	CheckBox cb_accept;
	boolean firstrun;
	SharedPreferences settings;
	DBAdapter db = new DBAdapter(this);
	LinearLayout llNext = null;

	/**
	 * Both Share timestamps are refreshed before the check. The wizard is started without
	 * finish(), so back returns here; the home route finishes this screen.
	 */
	public void OnNextSetupWizard(View v) {

		Share.updatePwdTime();
		Share.updateProtectTime();
		if (cb_accept.isChecked()) {

			if (!settings.getBoolean("firstrun", false)) {
				// first time task
				Intent i = new Intent(TermsandconditionActivity.this,
						setupwizard1activity.class);
				startActivity(i);

			} else {

				Share.s_MinusShow = true;
				Intent intent = new Intent(TermsandconditionActivity.this,
						HomeActivity.class);
				startActivity(intent);
				finish();

			}
		} else {
			Toast.makeText(getApplicationContext(),
					"Please Check terms and condition", Toast.LENGTH_SHORT)
					.show();
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termsandcondition_activity);
		
		settings = getSharedPreferences("prefs", MODE_PRIVATE);
		
		tv_terms = (TextView) findViewById(R.id.tv_terms);
		cb_accept = (CheckBox) findViewById(R.id.checkbox);
		llNext = (LinearLayout) findViewById(R.id.ll_next);

		cb_accept.setOnCheckedChangeListener(this);
		
		tv_terms.setText("Welcome! \n\nDon't Go Broke! predicts your future cash on hand, based on your past expenses and income. The more you tell the app, the better it works. But understand that it is not magic, it is only a guide, so you will need to the terms and conditions below before we can get started :)\n\n" +
						"By using this app you agree that it is only a guide.  It is not intended to be nor should it be relied on as a substitute for financial or other professional advice. \n\n" +
						"We recommend that users exercise their own skill and care with respect to their use of this app, which is at your own risk as we do not make any warranties or representations regarding the quality, completeness, accuracy, reliability, currency, merchantability or fitness for purpose of any material on this app.\n\n" +
						"We accept no liability for any interference with or damage to a user's equipment, software or data occurring in connection with or relating to this app.");
		
		
		
		tv_terms.setTextSize(20);
		
		// Runs on each creation, including recreation after rotation, so the stored start moves to
		// the latest time.
		db.updateStarting_Date(System.currentTimeMillis());

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unticking does nothing; ticking fires the click handler attached to llNext.
		if (isChecked) {
			llNext.performClick();
		}
	}
}
