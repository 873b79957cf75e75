/*
 * Runs the launch screen. onCreate fills Share's date strings, reads the device ID and picks the
 * first Google account name as the email, and each onResume starts InsertTask. InsertTask copies
 * the bundled CashFlow.sql asset into the app's database path when that file is missing, then
 * calls changeImage, which moves once to the terms screen or the home screen and finishes this
 * activity. InsertTask also holds a GCM registration path (call, registerBackground,
 * initThreading) that caches a registration ID with a seven-day expiry and, once an ID exists,
 * starts NotificationTask to send user data to a web service. getPassword shows an unlock or
 * set-password dialog backed by DBAdapter.
 */
package com.calvobex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.database.DBAdapter;
import com.database.importdatabase;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.share.Share;
import com.webservices.Webservice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends Activity {

	/**
	 * Opened and closed once in InsertTask.onPreExecute so the databases folder exists before the
	 * asset copy.
	 */
	final DBAdapter dba = new DBAdapter(this);
	public static InputStream databaseInputStream;
	/**
	 * Sent as app_version; String.valueOf on this Double gives "1.0".
	 */
	private Double Version_number = 1.0;
	/**
	 * Starts at 1; changeImage increments it and navigates only when it reaches 2, so the first
	 * call leaves the screen and any later call (another onResume, or the delayed updateTask) only
	 * moves it on to 3, 4 and so on.
	 */
	private int counter = 1;
	Account[] accounts;
	/**
	 * Stays empty when no account of type com.google exists; otherwise holds that account's name
	 * and is sent as the email parameter.
	 */
	String strGmail = "";
	private SharedPreferences sharedPreferences;
	SharedPreferences cashflowPrefs, settings;
	private String android_id;
	boolean firstRun;
	Context context;
	ProgressDialog pDialog;

	/**
	 * While true, onCreate skips writing Buy=2; a Buy value of 2 makes isRegistrationExpired
	 * report false.
	 */
	private boolean nFree = true;

	/**
	 * Keys in the preferences file named after this class, written together by setRegistrationId.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final String PROPERTY_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs";

	private GoogleCloudMessaging gcm;

	private String regid;
	public static final String PROPERTY_REG_ID = "registration_id";
	public static String SENDER_ID = "648837615037";
	private Handler guiThread;
	private Runnable updateTask;
	private ProgressDialog pd;

	DBAdapter db = new DBAdapter(this);
	private String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Seven days: 1000 × 3600 × 24 × 7 = 604,800,000 ms, which still fits in int, so the int
	 * product does not overflow before it is widened to long.
	 */
	public static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Buy is written to the default preferences, the same file isRegistrationExpired reads it
		// from.
		if (!nFree) {
			cashflowPrefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = cashflowPrefs.edit();
			editor.putInt("Buy", 2);
			editor.commit();
		}

		/************* Check whether app was run before  *************/
		settings = getSharedPreferences("prefs", MODE_PRIVATE);
		firstRun = settings.getBoolean("firstRun", false);

		context = this;

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Sent as device_id by NotificationTask.
		android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		Log.e(TAG, "Android id:" + android_id);

		// Share.Date and Share.s_currentdate both get today as yyyy-MM-dd in the device's default
		// time zone.
		Share.Date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		Calendar c = Calendar.getInstance();
		Share.s_currentdate = new SimpleDateFormat("yyyy-MM-dd").format(c
				.getTime());

		Calendar cal_detailsDate = Calendar.getInstance();
		// Calendar.add rolls across month and year bounds, so on the first of a month this gives
		// the last day of the previous month.
		cal_detailsDate.add(Calendar.DATE, -1);
		Share.S_detailsDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(cal_detailsDate.getTime());

		AccountManager mAccountManager = AccountManager.get(this);
		accounts = mAccountManager.getAccounts();

		// Stops at the first Google account; any later Google accounts are ignored.
		for (Account account : accounts) {
			String possibleEmail = account.name;
			String type = account.type;
			if (type.equals("com.google")) {
				strGmail = possibleEmail;
				Log.e("", "Emails: " + strGmail);
				break;
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; the copy is skipped once the file exists, and counter keeps
		// changeImage from navigating a second time.
		new InsertTask().execute("");
	}

	public class InsertTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Runs on the UI thread inside execute(), so the asset copy finishes before doInBackground
		 * starts; a failed copy is printed and launch continues.
		 */
		@SuppressLint("SdCardPath")
		protected void onPreExecute() {
			try {
				// The database file in this package's private databases folder; the asset is
				// copied only when the file is absent.
				File f = getDatabasePath("CashFlow.sql");
				Log.e("File Of Local DataBase", "f  : " + f);

				if (!f.exists()) {
					try {
						// Opening and closing first makes the framework create the databases
						// folder before importdatabase.copyDataBase reads databaseInputStream.
						dba.open();
						dba.close();
						System.out.println("Database Is copying.....");
						databaseInputStream = getAssets().open("CashFlow.sql");
						importdatabase
								.copyDataBase();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Does no work and returns true, so onPostExecute runs changeImage right after the copy.
		 */
		protected Boolean doInBackground(final String... args) {

			Boolean success = false;
			try {
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return success;
		}

		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			changeImage();
		}

		/**
		 * Uses a cached registration ID when getRegistrationId returns one: it stores it as
		 * GCMRegID in the default preferences and runs updateTask one second later. An empty
		 * result starts registerBackground instead. gcm is assigned only after that task is
		 * queued, so registerBackground also creates the instance itself when it is still null.
		 */
		public void call() {

			regid = getRegistrationId(context);

			if (regid.length() == 0) {
				// call asyncTask
				new registerBackground().execute(null, null, null);
			} else {
				SharedPreferences.Editor ed = sharedPreferences.edit();
				ed.putString("GCMRegID", regid);
				ed.commit();
				Log.e(TAG, "Register ID :" + regid);
				initThreading();

				guiThread.postDelayed(updateTask, 1000);
			}

			gcm = GoogleCloudMessaging.getInstance(SplashActivity.this);

		}

		/**
		 * Returns "" when no ID is stored, when the stored version code differs from the installed
		 * one, or when isRegistrationExpired is true; a missing version reads as
		 * Integer.MIN_VALUE.
		 */
		private String getRegistrationId(Context context) {

			final SharedPreferences prefs = getGCMPreferences(context);

			String registrationId = prefs.getString(PROPERTY_REG_ID, "");

			if (registrationId.length() == 0) {
				Log.v(TAG, "Registration not found.");
				return "";
			}

			// Check if app was updated or the registration expired; if so,
			// the stored registration ID is discarded.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
					Integer.MIN_VALUE);
			int currentVersion = getAppVersion(context);

			if (registeredVersion != currentVersion || isRegistrationExpired()) {
				Log.v(TAG, "App version changed or registration expired.");
				return "";
			}

			return registrationId;
		}

		/**
		 * @return Application's {@code SharedPreferences}.
		 */
		private SharedPreferences getGCMPreferences(Context context) {

			// The context argument is not used; the file is the activity's private preferences
			// named after SplashActivity.
			return getSharedPreferences(SplashActivity.class.getSimpleName(),
					Context.MODE_PRIVATE);
		}

		/**
		 * @return Application's version code from the {@code PackageManager}.
		 */
		private int getAppVersion(Context context) {
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				return packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				// Rethrown unchecked so callers need no catch; the lookup is for this app's own
				// package name.
				throw new RuntimeException("Could not get package name: " + e);
			}
		}

		/**
		 * Checks if the registration has expired.
		 *
		 * @return true if the registration has expired.
		 */
		private boolean isRegistrationExpired() {
			// Reports false whenever Buy in the default preferences is 2. Otherwise the stored
			// expiry is compared to now; with no stored expiry the default -1 is below any current
			// time, so the registration counts as expired.
			boolean isExpire = false;
			cashflowPrefs = PreferenceManager
					.getDefaultSharedPreferences(SplashActivity.this.getApplicationContext());

			int appCondition = cashflowPrefs.getInt("Buy", 1);
			if (appCondition != 2) {

				final SharedPreferences prefs = getGCMPreferences(context);
				long expirationTime = prefs.getLong(
						PROPERTY_ON_SERVER_EXPIRATION_TIME, -1);

				isExpire = System.currentTimeMillis() > expirationTime;
			}
			return isExpire;
		}

		/**
		 * Stores the registration ID and the app versionCode in the
		 * application's {@code SharedPreferences}.
		 *
		 * @param context
		 *            application's context.
		 * @param regId
		 *            registration ID
		 */
		private void setRegistrationId(Context context, String regId) {

			final SharedPreferences prefs = getGCMPreferences(context);
			int appVersion = getAppVersion(context);
			Log.v(TAG, "Saving regId on app version " + appVersion);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PROPERTY_REG_ID, regId);
			editor.putInt(PROPERTY_APP_VERSION, appVersion);
			// Expiry is set seven days ahead: now plus 604,800,000 ms.
			long expirationTime = System.currentTimeMillis() + REGISTRATION_EXPIRY_TIME_MS;
			editor.putLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, expirationTime);
			editor.commit();
		}

		private void initThreading() {

			Log.e(TAG, "initThreading");

			// new Handler() binds to the looper of the thread that calls initThreading, so that
			// thread needs a looper, such as the UI thread.
			guiThread = new Handler();

			updateTask = new Runnable() {

				public void run() {
					// **** LOAD NOTIFICATION WEBSERVICE
					// ************************//
					new NotificationTask().execute();
					pDialog.dismiss();
					// Leaves the splash through the same counter check as InsertTask.
					changeImage();
				}
			};

		}

		private void changeImage() {
			Log.e(TAG, "changeImage");

			counter = counter + 1;

			if (counter == 2) {

				// The key read is "firstrun", which the setup screens set to true when the wizard
				// finishes; until then launch goes to the terms screen, and this branch writes
				// "firstRun".
				if (!settings.getBoolean("firstrun", false)) {
					// first time task
					Log.e(TAG, "changeImage if");
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("firstRun", true);
					editor.commit();
					Intent i1 = new Intent(SplashActivity.this,
							TermsandconditionActivity.class);
					startActivityForResult(i1, 9);
					finish();

				} else {
					Log.e(TAG, "changeImage else");
					// s_MinusShow is set on the home route here, as in the setup screens, but not
					// on the terms route.
					Share.s_MinusShow = true;
					Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
					startActivityForResult(intent, 9);
					finish();
				}
			}

		}

		private class registerBackground extends
				AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// Shows a modal, non-cancelable wait dialog while registration runs.
				runOnUiThread(new Runnable() {
					public void run() {
						pd = ProgressDialog.show(SplashActivity.this, "",
								"please wait...", false, false);
						pd.show();

					}
				});
			}

			@Override
			protected String doInBackground(String... params) {

				String msg = "";
				// On IOException regid keeps the "" that call() set, so onPostExecute retries
				// through call(); setRegistrationId runs only after a successful register.
				try {
					if (gcm == null) {

						gcm = GoogleCloudMessaging.getInstance(context);
					}

					regid = gcm.register(SENDER_ID);

					msg = "Device registered, registration id=" + regid;

					setRegistrationId(context, regid);

				} catch (IOException ex) {

					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				// A non-empty ID is copied to GCMRegID and the notification step is scheduled one
				// second later, as in call()'s cached branch.
				if (!regid.equalsIgnoreCase("")) {
					SharedPreferences.Editor ed = sharedPreferences.edit();
					ed.putString("GCMRegID", regid);
					ed.commit();
					initThreading();
					guiThread.postDelayed(updateTask, 1000);
					Log.e(TAG, "reg...................id" + regid);

				} else {
					call();
				}
			}
		}
	}


	/**
	 * Sends the email, registration ID, version and device ID through Webservice.Send_data to a
	 * fixed URL and keeps the reply in response for onPostExecute.
	 */
	public class NotificationTask extends AsyncTask<String, String, String> {

		String response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SplashActivity.this);
			pDialog.setMessage("Loading ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String url = "https://admin.example/cash_flow/api/app.php?action=user_data&email=user@example.com&device_token=123456&app_version=123456&device_id=1215454";

			HashMap<String, String> param = new HashMap<String, String>();
			param.put("email", strGmail);
			// String.valueOf turns a null regid or android_id into the text "null" instead of
			// failing.
			param.put("device_token", String.valueOf(regid));
			param.put("app_version", String.valueOf(Version_number));
			param.put("device_id", String.valueOf(android_id));
			response = Webservice.Send_data(param, url);
			Log.e("response", response);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// Parses the body stored by doInBackground; parse errors or a missing "success"
				// key are caught and printed, and neither outcome changes the screen.
				JSONObject json_response = new JSONObject(response);
				String strSuccess = json_response.getString("success");

				if (strSuccess.equals("1")) {

				} else {

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored on the splash screen
	}

	/**
	 * Prompts for the password when DBAdapter already holds one, and otherwise asks for a new one
	 * twice. On success it routes to terms or home by the "firstrun" key, as changeImage does.
	 */
	protected void getPassword() {
		String s_pwd = db.getPwd();
		if (s_pwd.length() != 0) {
			final AlertDialog.Builder alert = new AlertDialog.Builder(SplashActivity.this);
			final EditText input = new EditText(SplashActivity.this);
			input.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);

			final String pwd = s_pwd;
			alert.setTitle("Enter password");
			alert.setView(input);
			alert.setCancelable(false);
			alert.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});
			final AlertDialog dlg = alert.create();
			dlg.show();
			// The OK listener is replaced after show(), because the button exists only then; the
			// built-in handler would close the dialog on any click, while this one closes it only
			// on a match.
			dlg.getButton(DialogInterface.BUTTON1).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Share.updatePwdTime();
							Share.updateProtectTime();
							String strPass = input.getText().toString();
							// A wrong entry keeps the dialog open, clears the field and changes
							// the hint.
							if (strPass.equals(pwd)) {
								Share.enteredPwd();
								Share.updateProtectTime();
								dlg.dismiss();

								SharedPreferences settings = getSharedPreferences("prefs", MODE_PRIVATE);
								if (!settings
										.getBoolean("firstrun", false)) {
									// first time task
									SharedPreferences.Editor editor = settings
											.edit();
									editor.putBoolean("firstRun", true);
									editor.commit();
									Intent i = new Intent(SplashActivity.this,
											TermsandconditionActivity.class);
									startActivityForResult(i, 9);
									finish();

								} else {
									Intent intent = new Intent(SplashActivity.this,
											HomeActivity.class);
									startActivityForResult(intent, 9);
									finish();

								}

							} else {
								CustomDailog.showAlertDialog(
										SplashActivity.this, "Message",
										"Invalid the password.");

								input.setText("");
								input.setHint("Please enter password again.");
							}

						}
					});
		} else {
			LayoutInflater inflater = LayoutInflater
					.from(SplashActivity.this);
			View dialogView = inflater.inflate(R.layout.make_pwd, null);

			final EditText et_pass1 = (EditText) dialogView
					.findViewById(R.id.edtPass1);
			final EditText et_pass2 = (EditText) dialogView
					.findViewById(R.id.edtPass2);

			AlertDialog.Builder alert = new AlertDialog.Builder(
					SplashActivity.this);
			alert.setIconAttribute(android.R.attr.alertDialogIcon);
			alert.setTitle("Register password");
			alert.setView(dialogView);
			alert.setCancelable(false);
			alert.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});
			final AlertDialog dlg = alert.create();
			dlg.show();
			dlg.getButton(DialogInterface.BUTTON1).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Share.updatePwdTime();
							Share.updateProtectTime();
							final String strPass1 = et_pass1.getText().toString();
							final String strPass2 = et_pass2.getText().toString();
							if (strPass1.equals(strPass2)) {
								// Matching entries shorter than 4 characters are rejected: "abc"
								// fails, "abcd" passes.
								if (strPass1.length() < 4) {
									CustomDailog.showAlertDialog(
											SplashActivity.this, "Message",
											"Password should be more than 4 characters.");
								} else {
									dlg.dismiss();
									// Stores the new password through Share with this activity's
									// DBAdapter.
									Share.updatePwd(db, strPass1);

									Share.updateProtectTime();
									SharedPreferences settings = getSharedPreferences("prefs", MODE_PRIVATE);
									if (!settings.getBoolean("firstrun", false)) {

										SharedPreferences.Editor editor = settings.edit();
										editor.putBoolean("firstRun", true);
										editor.commit();
										Intent i = new Intent(SplashActivity.this,
												TermsandconditionActivity.class);
										startActivityForResult(i, 9);
										finish();

									} else {
										Intent intent = new Intent(SplashActivity.this,
												HomeActivity.class);
										startActivityForResult(intent, 9);
										finish();

									}
								}

							} else {
								// Mismatched entries keep the dialog open with both fields
								// unchanged.
								CustomDailog
										.showAlertDialog(
												SplashActivity.this,
												"Message",
												"Please make sure that you entered a correct password.");
							}

						}
					});
		}
	}

}
