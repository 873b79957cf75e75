/*
 * Sets the profile password in the wizard: the password is typed twice, and only a matching pair
 * of at least four characters is passed to Share before the final screen opens.
 */
package com.calvobex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DBAdapter;
import com.share.Share;

public class setupwizard_password_activity extends Activity
	{
		EditText edit_password,edit_confirm;
		TextView tv_terms;
		SharedPreferences settings;
		
		DBAdapter db=new DBAdapter(this);
		public void OnNextSetupWizard_Password(View v) 
		{
			String password=edit_password.getText().toString();
			String confirmation=edit_confirm.getText().toString();
			// Length is checked before equality, so a short pair shows the length toast even when
			// the two match. Any length of 4 or more passes.
			if(password.length()<4||confirmation.length()<4)
			{
				Toast.makeText(getApplicationContext(), "The password len should be filled more than 4 character.", Toast.LENGTH_SHORT).show();
			}else if(!password.equals(confirmation))
			{
				Toast.makeText(getApplicationContext(), "Original Password don't match confirm password.plz Confirm.", Toast.LENGTH_SHORT).show();
			}else{		
				// Both time updates and the password write happen only on success, in this order,
				// before the final screen starts.
				Share.updatePwdTime();
				Share.updateProtectTime();
				Share.updatePwd(db, password);
				Intent intent=new Intent(this,setupwizard_final_activity.class);
				startActivity(intent);
			}

		}
		
		/**
		 * Back button: closes this screen and stores nothing.
		 */
		public void OnPrevSetupWizard_Password(View v)
		{
			this.finish();
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.setupwizard_password_activity);
			
			tv_terms = (TextView)findViewById(R.id.tv_terms_wizard_password);
			// The notice and its size are set in code and replace whatever the layout gives.
			tv_terms.setText("You will need to setup a password to help protect the details"+
			" of your profile. Choose a password carefully, as we cannot unlock your app if you lose or forget your password.");
			tv_terms.setTextSize(22);
			
			edit_password = (EditText)findViewById(R.id.setupwizard_password_amount);
			edit_confirm = (EditText)findViewById(R.id.setupwizard_confirm_amount);
		}
	}
