package com.calvobex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message box with a title, a message and an OK button that closes it.
 */
public class CustomDailog {

	/**
	 * Nothing keeps a reference to the dialog, so it closes only through OK or the system's own
	 * cancel.
	 */
	public static void showAlertDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}
