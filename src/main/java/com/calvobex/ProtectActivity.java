/*
 * Lock screen that stays open until the stored password is entered. A touch on the screen opens a
 * password dialog that cannot be cancelled. A match, or no stored password at all, clears
 * Share.s_bLocked and finishes. Back is ignored, so the dialog is the only way out.
 */
package com.calvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.database.DBAdapter;
import com.share.Share;

public class ProtectActivity extends Activity {
	private DBAdapter db = new DBAdapter(ProtectActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protect);
	}
	
	/**
	 * When no password is stored, the screen unlocks at once after refreshing the timers;
	 * otherwise it shows the dialog.
	 */
	protected void getPassword() {
		final String pwd = db.getPwd();
		
		if (pwd.length() != 0) {
			AlertDialog.Builder alert = new AlertDialog.Builder(ProtectActivity.this);
			final EditText input = new EditText(ProtectActivity.this);
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			alert.setTitle("Enter password");
			alert.setView(input);	
			// Not cancelable, so tapping outside or pressing back cannot close the dialog without
			// the correct password.
			alert.setCancelable(false);
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			  }
			});
			
			// The button is looked up only after show, because the dialog creates its buttons when
			// shown. The empty listener above only makes the positive button appear.
			final AlertDialog dlg = alert.create();
			dlg.show();
			
			// Replace the default handler so the dialog stays open on a wrong password
			Button Ok = dlg.getButton(AlertDialog.BUTTON_POSITIVE);		
			Ok.setOnClickListener(new View.OnClickListener() {		
			    @Override
			    public void onClick(View v) {	    		    	
			    	Share.updatePwdTime();
		    		Share.updateProtectTime();
			    	if(input.getText().toString().equals(pwd)) {
			    		// The keyboard is hidden before the dialog is dismissed, so it does not
			    		// stay up after unlocking.
			    		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			    		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			    		dlg.dismiss();
			    		
			    		Share.enteredPwd();
			    		nextScreen();
			    	} else {
			    		CustomDailog.showAlertDialog(ProtectActivity.this,	"Message", "Invalid the password.");
			    	}
			    }
			});			
		} else {
			Share.updatePwdTime();
    		Share.updateProtectTime();
			nextScreen();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.protect, menu);
		return true;
	}
	
	/**
	 * Refreshes both timers, clears the shared lock flag and closes this screen.
	 */
	public void nextScreen() {
		Share.updateProtectTime();
		Share.updatePwdTime();
		Share.s_bLocked = false;
		finish();
	}
	
	/**
	 * Empty body with no call to super, so back does not close the lock screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
	@Override
    public boolean onTouchEvent(MotionEvent event) {              
		// Only the press that starts a touch asks for the password, so one tap opens one dialog.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			getPassword();
		return super.onTouchEvent(event);
    }
}
