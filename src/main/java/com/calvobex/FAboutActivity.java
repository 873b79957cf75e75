/*
 * Shows the About screen and moves the app from its free state to its upgraded state, which is
 * stored as the int "Buy" in default shared preferences. onCreate uses that value to pick which
 * HTML text the web view loads and whether the upgrade button shows. It then starts billing setup,
 * and a successful setup triggers an inventory query. The upgrade button opens a choice dialog:
 * one option opens the store page, and the other asks for a passcode and, on a match, writes the
 * upgraded value and swaps the text in place. A billing purchase found in inventory or finished
 * through onActivityResult is consumed, and a successful consume also writes the upgraded value.
 */
package com.calvobex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.share.Share;

public class FAboutActivity extends Activity implements View.OnClickListener {

	private ImageView iv_share;
	TextView tv_mail;
	WebView tv_suggestion;
	Button btn_upgrade;
	TextView tv_textupgrade;
	SharedPreferences cashflowPrefs;
	/**
	 * MIME type and charset passed with every loadData call below.
	 */
	String mimeType = "text/html";
	String encoding = "utf-8";
	/**
	 * Loaded while "Buy" is 1; it describes the free limits and the upgrade.
	 */
	String htmlFreeText="<h3><b>"
			+" Don't Go Broke! is a cash flow forecast which looks at your past income and expenses to provide you with a guide as to how they may balance in the future."
			+"<br/></h3><b>"
			+"<h3><b>"
			+"On the &ldquo;Profile page&rdquo; enter the amount and timing (how often they happen) of your most recent (past, not future) income and expenses. The app uses these details to plan when and how much money you will have on each day over the next year."
			+"<b><br/></h3><h3><b>" 
			+"<font color='red'>To make any changes you will need to create a password for your app - as a privacy measure. We do not find out what your password is, we will never ask you for your password, and unfortunately we cannot unlock your app if you forget your password - so choose carefully.</font>"
			+"<b><br/></h3><h3><b>" 
			+"We use the term &ldquo;Cash on hand&rdquo; to &nbsp be how much money you have on that day. It can be  the total amount of money you have in your pocket, + the balance of your bank account, + any other cash you can borrow or access quickly. But it depends on you, you might like to include all of those things, just one or have something else completely different."
			+"<b><br/></h3><h3><b>" 
			+"This version of the Don`t Go Broke!, can model 1 income (up to 100 000 a year), and up to 3 weekly, monthly and yearly expenses. You can upgrade your app for a small fee, to \"Cash Flow Forecast - Pro\" and have the ability to model 2 incomes, and 10 weekly, fortnightly, monthly, quarterly, and yearly expenses."
			+"<b><br/></h3><h3><b>" 
			+"Check the website below, for details about new calculators to be released in the future."
			+"<b><br/></h3><h3><b>" 
			+"For further help on how to use the Don`t Go Broke!, see our help page <a href='http://www.appmaker.example/calvobex/help'>www.appmaker.example/calvobex/help</a> "
			+"<br/></h3>";
	/**
	 * Loaded once "Buy" is 2, either at start or right after a passcode upgrade.
	 */
	String htmlPaidText="<h3><b>"+"" +
			" Don't Go Broke! is a cash flow forecast which looks at your past income and expenses to provide you with a guide as to how they may balance in the future."
			+"<br/></h3><b>"
			+"<h3><b>"
			+"On the &ldquo;Details page&rdquo; enter the amount and timing (how often they happen) of your most recent (past, not future) income and expenses. The app uses these details to plan when and how much money you will have on each day over the next year."
			+"<b><br/></h3><h3><b>" 
			+"<font color='red'>The app you have downloaded contains an example income and a set of example expenses that someone might have. You will need to edit/change, or delete that income and expenses to match your own. However, to make any changes you will need to create a password for your app - as a privacy measure. We do not find out what your password is, we will never ask you for your password, and unfortunately we cannot unlock your app if you forget your password - so choose carefully.</font>"
			+"<b><br/></h3><h3><b>" +
			"We use the term &ldquo;Cash on hand&rdquo; to &nbsp be how much money you have on that day. It can be  the total amount of money you have in your pocket, + the balance of your bank account, + any other cash you can borrow or access quickly. But it depends on you, you might like to include all of those things, just one or have something else completely different."
			
			+"<b><br/></h3><h3><b>" +
			"This version of the Don`t Go Broke!, can model 2 incomes, and 10 weekly, fortnightly, monthly, quarterly, and yearly expenses."
			+"<b><br/></h3><h3><b>" 
			+"Check the website below, for details about new calculators to be released in the future."
			+"<b><br/></h3><h3><b>" 
			+"For further help on how to use the Don`t Go Broke!, see our help page <a href='http://www.appmaker.example/calvobex/help'>www.appmaker.example/calvobex/help</a> "
			+"<br/></h3>";
	static final String TAG = "Don`t Go Broke!";
	String base64EncodedPublicKey = "REPLACE WITH YOUR PUBLIC KEY";
	IabHelper mHelper;
	/**
	 * Product ID used to launch the purchase, to look it up in the inventory and to match the
	 * purchase result.
	 */
	static final String SKU_INAPPITEM = "android.test.purchased";

	/**
	 * Order matters: the OK handler treats index 1 as the passcode path and any other index as the
	 * store path.
	 */
	private String type_list[] = { "Download new version from Google Store",
			"Upgrade with passcode" };

	/**
	 * Index of the row last tapped in the upgrade-type dialog.
	 */
	int selected = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initComponents();
		iv_share = (ImageView) findViewById(R.id.iv_edit_header_save);
		tv_mail = (TextView) findViewById(R.id.tv_mail);
		tv_suggestion = (WebView) findViewById(R.id.wv_suggestion);
		btn_upgrade = (Button) findViewById(R.id.btn_upgrade);
		tv_textupgrade = (TextView) findViewById(R.id.tv_text_purchase);
		// Must be set before the Buy check below and before any billing listener runs, since those
		// listeners write through it.
		cashflowPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		{
			Log.e(TAG, "cashflowPrefs.getBoolean :" + cashflowPrefs.getInt("Buy", 1));

		}
		// "Buy" is 1 for the free version and 2 once upgraded
		int Inapp = cashflowPrefs.getInt("Buy", 1);
		// Any stored value other than 1 or 2 leaves the web view empty and the upgrade button
		// visible.
		if (Inapp == 1) {
			// The prepended style block justifies all text; loadData takes the HTML string itself,
			// not a URL.
			tv_suggestion.loadData("<head><style>*{text-align:justify}</style></head>"+htmlFreeText, mimeType, encoding);
		} else if (Inapp == 2) {
			btn_upgrade.setVisibility(View.INVISIBLE);
			tv_suggestion.loadData("<head><style>*{text-align:justify}</style></head>"+htmlPaidText, mimeType, encoding);
		}
		tv_mail.setText(R.string.email);
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		iv_share.setOnClickListener(this);
		tv_mail.setOnClickListener(this);
		btn_upgrade.setOnClickListener(this);
		mHelper.enableDebugLogging(true);
		Log.d(TAG, "Starting setup.");
		// Setup runs asynchronously; on failure nothing more happens and the screen relies on the
		// stored preference alone. On success the inventory result arrives in
		// mGotInventoryListener.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					return;
				}

				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

	}
	
	/**
	 * Sets up the shared header with a fixed title and a back arrow that starts HomeActivity with
	 * a new intent rather than finishing this activity.
	 */
	private void initComponents() {
		((TextView) findViewById(R.id.tv_headertitle)).setText("About");
		TextView tv_l_headertext = (TextView) findViewById(R.id.tv_l_headertext);
		tv_l_headertext.setVisibility(View.VISIBLE);
		tv_l_headertext.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_header_back, 0, 0, 0);
		tv_l_headertext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Share.updatePwdTime();
				Share.updateProtectTime();
				Share.s_MinusShow = true;
				Intent intent = new Intent(FAboutActivity.this, HomeActivity.class);
				startActivity(intent);

			}

		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Share.updatePwdTime();
		// Views are matched by identity, so each branch fires only for the exact view objects
		// stored in onCreate.
		if (v == iv_share) {
			try {
				// Sends only the store link as text; the wildcard type lets the chooser list any
				// app that accepts a send.
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.cashflow");
				shareIntent.setType("*/*");
				startActivity(Intent.createChooser(shareIntent, "send"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v == tv_mail) {
			// Prefills the recipient and subject and leaves the body for the user to write.
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("text/plain");
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { "admin@appmaker.example" });
			email.putExtra(Intent.EXTRA_SUBJECT, "Don`t Go Broke! Suggestion");
			startActivity(email);

		} else if (v == btn_upgrade) {
			AlertDialog.Builder builder = new AlertDialog.Builder(FAboutActivity.this, 3);
			builder.setTitle("Select upgrade type");
			// Row 0 is preselected, so pressing OK without tapping a row takes the store path.
			builder.setSingleChoiceItems(type_list, 0, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Share.updatePwdTime();
					Share.updateProtectTime();

					selected = which;
				}
			});
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Share.updatePwdTime();
					Share.updateProtectTime();
					// 1 = upgrade with passcode, otherwise open the store page
					if (selected == 1) {
						AlertDialog.Builder alert = new AlertDialog.Builder(FAboutActivity.this);
						final EditText input = new EditText(FAboutActivity.this);
						// Masks the typed characters as a password.
						input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						alert.setView(input);
						input.setHint("Enter passcode");
						// Back and outside touches cannot dismiss this dialog; only OK or Cancel
						// close it.
						alert.setCancelable(false); 
						alert.setPositiveButton("OK", 

								new DialogInterface.OnClickListener() {
							@SuppressLint("DefaultLocale")
							public void onClick(DialogInterface dialog, int which) {
								Share.updatePwdTime();
								Share.updateProtectTime();
								// The entry is uppercased before the comparison, so the passcode
								// matches in any letter case.
								if (input.getText().toString().toUpperCase().equals("C24NZ")) {
									SharedPreferences.Editor upgrade = cashflowPrefs.edit();
									upgrade.putInt("Buy", 2);
									// commit writes synchronously, so the value read back next is
									// already 2 and the text and button update without recreating
									// the screen.
									upgrade.commit();
									int Inapp = cashflowPrefs.getInt("Buy", 1);
									if (Inapp == 2) {
										btn_upgrade.setVisibility(View.INVISIBLE);
										tv_suggestion.loadData("<head><style>*{text-align:justify}</style></head>"+htmlPaidText, mimeType, encoding);
									}
								} else {
									// The passcode dialog still closes on OK, so the user must
									// start again from the upgrade button.
									CustomDailog.showAlertDialog(FAboutActivity.this, "Message", "Please input correct passcode.");
								}
							}
						});

						alert.setNegativeButton("Cancel", 
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Share.updatePwdTime();
								Share.updateProtectTime();
								// Hides the keyboard opened for the passcode field before closing.
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
								dialog.dismiss();
							}
						});

						AlertDialog dlg = alert.create();

						dlg.show();

					} else {
						String packageName = getApplicationContext().getPackageName();
						Intent i = null;
						try {
							// The market scheme opens the store app; when no activity handles it,
							// the catch retries with the web address for the same package.
							i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+ packageName));
							startActivity(i);
						}
					}
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Share.updatePwdTime();
					Share.updateProtectTime();
					dialog.cancel();
				}
			});
			// Runs before show, so a row chosen in an earlier opening of the dialog does not carry
			// over past the preselected row 0.
			selected = 0;
			AlertDialog dialog = builder.create();
			dialog.show();
			Log.e(TAG, "Click btn");
		}

	}

	/**
	 * Starts the billing purchase for SKU_INAPPITEM with request code 10000 and an empty payload.
	 * The result returns through onActivityResult, which passes it to mHelper, and then reaches
	 * mPurchaseFinishedListener.
	 */
	private void onBuyGasButtonClicked(View view) {
		Log.d(TAG, "Buy gas button clicked.");
		String payload = "";
		mHelper.launchPurchaseFlow(this, SKU_INAPPITEM, 10000, mPurchaseFinishedListener, payload);
	}

	/**
	 * Called after setup succeeds. A failed query ends the flow silently. An owned SKU_INAPPITEM
	 * is consumed right away, and the upgrade is written only when that consume succeeds.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");


			if (result.isFailure()) {
				return;
			}

			Log.d(TAG, "Query inventory was successful.");


			Purchase removeAdsPurchase = inventory.getPurchase(SKU_INAPPITEM);
			if (removeAdsPurchase != null && verifyDeveloperPayload(removeAdsPurchase)) {
				Log.d(TAG, "User has already purchased this item for removing ads. Write the Logic for removign Ads.");

				mHelper.consumeAsync(inventory.getPurchase(SKU_INAPPITEM), mConsumeFinishedListener);


			} else {
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}
		}
	};

	/**
	 * Both billing listeners continue only when this returns true; as written it returns true
	 * whatever the payload holds.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();


		return true;
	}

	/**
	 * Reached after the purchase flow returns. A failed result or a rejected payload stops here; a
	 * purchase of SKU_INAPPITEM is consumed, and any other SKU is ignored.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);


			if (result.isFailure()) {
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				return;
			}

			Log.d(TAG, "Purchase successful.");

			if (purchase.getSku().equals(SKU_INAPPITEM)) {
				Log.d(TAG, "removeAdsPurchase was succesful.. starting consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);

			}
		}
	};

	/**
	 * On success, shows a message, stores Buy as 2 and hides the upgrade button with GONE, which
	 * unlike INVISIBLE also frees its layout space. A failed consume leaves the stored value
	 * unchanged. The web view text is not swapped here, so the paid text appears when onCreate
	 * next runs.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);


			if (result.isSuccess()) {

				Log.d(TAG, "Consumption successful. Provisioning.");

				alert("You have purchased for removing data inserting restriction from your app.");

				SharedPreferences.Editor txnUpdate = cashflowPrefs.edit();
				txnUpdate.putInt("Buy", 2);
				txnUpdate.commit();
				Log.e(TAG, "Share Pref value: --------->" + cashflowPrefs.getInt("Buy", 1));
				if ((cashflowPrefs.getInt("Buy", 1) == 2)) {
					btn_upgrade.setVisibility(View.GONE);
				}
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	void alert(String message) {

		Log.d(TAG, "Showing alert dialog: " + message);
		CustomDailog.showAlertDialog(this, "Message", message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(TAG,
				"onActivityResult(" + requestCode + "," + resultCode
						+ "," + data);
		// mHelper returns true when the request code belongs to its purchase flow; only results it
		// does not handle go to the default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {

			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

}
