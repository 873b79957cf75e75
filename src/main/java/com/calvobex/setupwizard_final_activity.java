/*
 * Shows the closing explanation of cash on hand. On Next, it records that the wizard is finished
 * and opens the home screen. That step writes a boolean to the private prefs file, sets a shared
 * Share flag, starts HomeActivity, and finishes itself so Back does not return here.
 * requestPassword builds a two-field dialog whose OK button registers a password through Share and
 * the DBAdapter when both entries match and are long enough.
 */
package com.calvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.database.DBAdapter;
import com.share.Share;

public class setupwizard_final_activity extends Activity 
{
	TextView tv_terms;
	SharedPreferences settings;

	DBAdapter db = new DBAdapter(this);
	public void OnNextSetupWizard_Final(View v)
	{
	   
		// The "firstrun" flag stored here is read elsewhere to mark the wizard as done.
		settings = getSharedPreferences("prefs", MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before the home screen starts.
		SharedPreferences.Editor editor = settings.edit();		 
		editor.putBoolean("firstrun", true);		 
		editor.commit();
		
		Share.s_MinusShow = true;
		Intent	intent = new Intent(this,HomeActivity.class);
		startActivity(intent);	
		finish();	
	}
	
	/**
	 * Back button: finishing returns to the activity that started this one.
	 */
	public void OnPrevSetupWizard_Final(View v)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupwizard_final_activity);
		tv_terms=(TextView)findViewById(R.id.tv_terms_wizard_final);
		tv_terms.setText("We use the term 'Cash on hand' to be how much money you have on that day. It can be the total amount of money you have in your pocket, + the balance of your bank account, + any other cash you can borrow or access quickly. But it depends on you, you might like to include all of those things, just one or have something else completely different.");
		tv_terms.setTextSize(24);
	}	
	
	/**
	 * Both dialog buttons first refresh the password and protection times through Share, so those
	 * times are updated whichever button closes the dialog.
	 */
	public void requestPassword()
	{
		View makePwdView = LayoutInflater.from(this).inflate(R.layout.make_pwd, null);
		final EditText et_pass1 = (EditText) makePwdView.findViewById(R.id.edtPass1);
		final EditText et_pass2 = (EditText) makePwdView.findViewById(R.id.edtPass2);

		AlertDialog dlg = new AlertDialog.Builder(this)
		.setIconAttribute(android.R.attr.alertDialogIcon).setTitle("Register password")
		.setView(makePwdView)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				Share.updatePwdTime();
		        Share.updateProtectTime();
				
				String strPass1 = et_pass1.getText().toString();
				String strPass2 = et_pass2.getText().toString();
				// Mismatched entries show one message, and matching entries shorter than four
				// characters show another. For example, abcd typed twice has four characters and
				// is passed to Share.updatePwd.
				if (strPass1.equals(strPass2))
					{
						if(strPass1.length()<4)
						{
				            CustomDailog.showAlertDialog(setupwizard_final_activity.this, "Message", "Password should be more than 4 characters.");
						}
						else
							Share.updatePwd(db,strPass1);
					}
				else
				{
                    CustomDailog.showAlertDialog(setupwizard_final_activity.this, "Message", "Please make sure that you entered a correct password.");
				}	
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				Share.updatePwdTime();
		        Share.updateProtectTime();
			}
		}).create();
	
		dlg.show();
	}

}
