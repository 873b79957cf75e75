/*
 * Shows a cash-flow summary screen with the lowest and highest balances and their dates, the
 * total, and a savings goal made of an amount, a date and a picture. onCreate binds the views,
 * reads the balances and the saved goal values from DBAdapter, starts a banner ad and starts
 * in-app billing setup. Goal edits are made through dialogs and written back to the database as
 * soon as they are confirmed. An upgrade flag stored under "Buy" in the default shared preferences
 * (read as 1 when missing, set to 2 once upgraded) hides the upgrade button. That flag is set
 * either by the passcode dialog or by the billing chain, where setup, inventory query and consume
 * each start the next step from their listener. Most user actions also refresh Share's password
 * and protect timers.
 */
package com.calvobex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.database.DBAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.model.BalanceModel;
import com.share.Share;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SummaryActivity extends TimerActivity implements
		View.OnClickListener {

	/**
	 * Dialog used to pick the goal picture; its result is cleared each time it is shown, so a
	 * cancel without a new choice leaves the picture unchanged.
	 */
	private FilePickerDialog filePickerDialog;
	/**
	 * mYear, mMonth and mDay seed the goal date picker: they are set to today in setRefferences
	 * and replaced by each chosen date, so the picker reopens on the last pick.
	 */
	private int mYear;

	private int mMonth;

	private int mDay;

	private Calendar cal;

	private Button btn_upgrade;

	private Button btnCashInUpgrade;

	private Button btnCashOutUpgrade;

	private TextView tv_total;

	private TextView tv_minbalance;

	private TextView tv_mindate;

	private TextView tv_maxbalance;

	private TextView tv_maxdate;

	private TextView tv_goaldate;

	private TextView tv_goal;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private AdView adView = null;

	/**
	 * Built during field initialization with the activity itself as its argument; every goal read
	 * and write in this class goes through it.
	 */
	private DBAdapter db = new DBAdapter(this);

	private InterstitialAd interstitial;

	/**
	 * Hidden in onCreate and shown or hidden together with the cash-in upgrade label and button by
	 * OnCashInTracker.
	 */
	public TextView cashintrackview;

	public TextView cashouttrackview;

	private TextView tvCashInUpgrade = null;

	private TextView tvCashOutUpgrade = null;

	private String mimeType = "text/html";

	private String encoding = "utf-8";

	/*model View for Image Upload,Saving and Deleteing*/
	public ImageGoalView uploadpicture;
	/**
	 * Plain paint used only for the final draw in drawGoalImage.
	 */
	private Paint mpaint;
	public Integer iImageID;
	private Bitmap takePicture;

	/*Calling on button Click when button is click that particular view will be shown*/
	public void OnCashOutTracker(View v) {
		// Only the description's visibility is checked, and the label and button are set to match
		// it, so the three views always switch together: GONE becomes VISIBLE on one tap and
		// VISIBLE becomes GONE on the next.
		if (cashouttrackview.getVisibility() == View.GONE) {
			tvCashOutUpgrade.setVisibility(View.VISIBLE);
			btnCashOutUpgrade.setVisibility(View.VISIBLE);
			cashouttrackview.setVisibility(View.VISIBLE);
		} else {
			tvCashOutUpgrade.setVisibility(View.GONE);
			btnCashOutUpgrade.setVisibility(View.GONE);
			cashouttrackview.setVisibility(View.GONE);
		}

	}

	/**
	 * Same toggle as OnCashOutTracker, applied to the cash-in description, label and button.
	 */
	public void OnCashInTracker(View v) {
		if (cashintrackview.getVisibility() == View.GONE) {
			cashintrackview.setVisibility(View.VISIBLE);
			tvCashInUpgrade.setVisibility(View.VISIBLE);
			btnCashInUpgrade.setVisibility(View.VISIBLE);
		} else {
			cashintrackview.setVisibility(View.GONE);
			tvCashInUpgrade.setVisibility(View.GONE);
			btnCashInUpgrade.setVisibility(View.GONE);
		}

	}

	// Returns a mutable copy of the bitmap; the opacity is computed but not applied
	private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
		Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(mutableBitmap);
		int colour = (opacity & 0xFF) << 24;
		return mutableBitmap;
	}

	/**
	 * Encodes the bitmap as PNG so the goal picture can be stored as bytes; PNG is lossless, so
	 * the quality argument of 0 has no effect on the output.
	 */
	public static byte[] getBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		return stream.toByteArray();
	}

	/**
	 * Inverse of getBytes; BitmapFactory returns null when the bytes cannot be decoded as an
	 * image.
	 */
	public static Bitmap getImage(byte[] image) {
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);

		mpaint = new Paint();

		filePickerDialog = new FilePickerDialog(this);
		filePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						// A non-null result means a file was picked while the dialog was open. The
						// file is decoded with the requested bound of 512 by 384, shown with
						// offsets of 30 and 20 percent, and its PNG bytes and both offsets are
						// stored, so initValues can rebuild the same view later.
						if (filePickerDialog.getResult() != null){
							Bitmap bmp = BitmapHelper
									.decodeSampledBitmapFromFile(filePickerDialog
											.getResult().getAbsolutePath(), 512, 384, null);
							int xpercent = 30, ypercent = 20;
							uploadpicture.setImage(bmp,xpercent,ypercent);
							db.updateGoalImage(getBytes(bmp));
							// The offsets are stored as strings, and initValues parses them back
							// with Integer.parseInt.
							db.updateXpercent(String.valueOf(xpercent));
							db.updateYpercent(String.valueOf(ypercent));
						}
					}
				});
		filePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					public void onShow(DialogInterface dialog) {
						// Clearing the result on show is what lets onCancel tell a new pick apart
						// from a dialog closed without one.
						filePickerDialog.setResult(null);
						filePickerDialog.refreshFilesList();
					}
				});

		btn_upgrade = (Button) findViewById(R.id.btn_upgrade);
		btnCashInUpgrade = (Button) findViewById(R.id.btn_cash_in_upgrade);
		btnCashOutUpgrade = (Button) findViewById(R.id.btn_cash_out_upgrade);
		/*Setting the model class view for image uploading*/
	
		FrameLayout frm = (FrameLayout)findViewById(R.id.imagemaskframe);
		uploadpicture = new ImageGoalView(this,200,150); 
		// The goal picture view is added to the frame at runtime, so it is drawn inside the
		// layout's image frame.
		frm.addView(uploadpicture);
		

		cashintrackview = (TextView) findViewById(R.id.cashintrack_descriptionid);
		cashouttrackview = (TextView) findViewById(R.id.cashouttrack_descriptionid);
		tvCashInUpgrade = (TextView) findViewById(R.id.tv_cash_in_upgrade);
		tvCashOutUpgrade = (TextView) findViewById(R.id.tv_cash_out_upgrade);
		// All four tracker views start hidden, so the first tap on either tracker shows its group.
		cashintrackview.setVisibility(View.GONE);
		cashouttrackview.setVisibility(View.GONE);
		tvCashInUpgrade.setVisibility(View.GONE);
		tvCashOutUpgrade.setVisibility(View.GONE);
		iImageID = R.drawable.splash;

		initComponents();
		// The preferences must be loaded before setRefferences, which reads the "Buy" flag from
		// them. setRefferences must also run before getList and initValues, because it binds the
		// text views they fill.
		cashflowPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		setRefferences();
		getList();
		AdManager.showAd(adView, AD_UNIT_ID, this);
		Setlistner();
		initValues();

		/******************************************** In App Purchase Code START*************************************************/

		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		Log.d(TAG, "Starting setup.");

		// Setup finishes asynchronously; only a successful result goes on to the inventory query,
		// whose listener may then consume an owned item.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
				} else {
					// IAB is fully set up. Now, let's get an inventory of stuff we
					// own.
					Log.d(TAG, "Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});

	}

	/**
	 * Fills the goal views from stored values. It needs tv_goal, tv_goaldate and uploadpicture to
	 * be assigned first, and it throws NumberFormatException if a stored offset is not an integer
	 * string.
	 */
	public void initValues() {
		tv_goal.setText(db.getGoalAmount());
		tv_goaldate.setText(db.getGoalDate());
		int xpercent = Integer.parseInt(db.getXpercent());
		int ypercent = Integer.parseInt(db.getYpercent());
		uploadpicture.setImage(getImage(db.getGoalImage()), xpercent, ypercent);
	}

	/**
	 * Builds one ad request that registers this device's ANDROID_ID as a test device, then loads
	 * both the banner and the interstitial with it.
	 */
	private void admob() { // Create the InterstitialAd and set the adUnitId.

		String device_id = Settings.Secure.getString(
				getContentResolver(),
				Settings.Secure.ANDROID_ID);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("");

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(device_id)
				.build();
		adView.loadAd(adRequest);
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

	}

	/**
	 * Binds the summary text views and the ad view, seeds the date picker fields with today's
	 * date, and applies the stored upgrade flag to the upgrade button.
	 */
	private void setRefferences() {
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_minbalance = (TextView) findViewById(R.id.tv_minbalance);
		tv_mindate = (TextView) findViewById(R.id.tv_mindate);
		tv_maxbalance = (TextView) findViewById(R.id.tv_maxbalance);
		tv_maxdate = (TextView) findViewById(R.id.tv_maxbalncedate);
		tv_goaldate = (TextView) findViewById(R.id.tv_goaldate);
		tv_goal = (TextView) findViewById(R.id.tv_goal);
		// getdate
		cal = Calendar.getInstance();
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		mMonth = cal.get(Calendar.MONTH);
		mYear = cal.get(Calendar.YEAR);

		adView = (AdView) findViewById(R.id.adView);
		btn_upgrade = (Button) findViewById(R.id.btn_upgrade);
		// In app purchase
		int Inapp = cashflowPrefs.getInt("Buy", 1);
		// A missing key reads as 1 and leaves the button visible; only the value 2 hides it, and
		// any other value also leaves it visible.
		if(Inapp==1){
		} else if (Inapp==2){
			btn_upgrade.setVisibility(View.GONE);
		}

	}

	private void initComponents() {

		// Setting Headertext
		TextView tv_headertitle = (TextView) findViewById(R.id.tv_headertitle);
		tv_headertitle.setText("Summary");

		// Left Headertext
		TextView tv_l_headertext = (TextView) findViewById(R.id.tv_l_headertext);
		tv_l_headertext.setVisibility(View.VISIBLE);
		tv_l_headertext.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_header_back, 0, 0, 0);

		// The header's left text acts as a back button.
		tv_l_headertext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back button in the header
				Share.updatePwdTime();
				Share.updateProtectTime();
				onBackPressed();
			}
		});

	}

	/**
	 * All three buttons share the activity's onClick, which tells them apart by identity.
	 */
	private void Setlistner() {
		btn_upgrade.setOnClickListener(this);
		btnCashInUpgrade.setOnClickListener(this);
		btnCashOutUpgrade.setOnClickListener(this);
	}

	private SharedPreferences cashflowPrefs;

	@Override
	public void onClick(View v) {

		// The upgrade button opens a dialog that asks how to upgrade; the cash-in and cash-out
		// buttons reach the same dialog through performClick below.
		if (v == btn_upgrade) {

			View selUpgradeView = LayoutInflater.from(this).inflate(
					R.layout.sel_upgrade, null);
			final RadioGroup radioGroup = (RadioGroup) selUpgradeView
					.findViewById(R.id.radioUpgrade);

			// The second constructor argument is the dialog theme passed to AlertDialog.Builder.
			AlertDialog dlg = new AlertDialog.Builder(this,3)
					.setTitle("Select upgrade type")
					.setView(selUpgradeView)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Share.updatePwdTime();
									// User clicked on OK
									if (radioGroup.getCheckedRadioButtonId() == R.id.radioGoogle) {
										// Goto GoogleAppstore
										String packageName = "com.cashflow";
										// The market scheme opens the store app directly; if no
										// activity can handle it, the https store page is opened
										// in a browser instead.
										try {
											startActivity(new Intent(
													Intent.ACTION_VIEW, Uri
															.parse("market://details?id="
																	+ packageName)));
										} catch (ActivityNotFoundException anfe) {
											startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("https://play.google.com/store/apps/details?id="
															+ packageName)));
										}

									}

									else {
										// Reached for any choice other than the store option,
										// including when no radio button is checked
										// (getCheckedRadioButtonId returns -1), and opens a
										// passcode prompt.
										AlertDialog.Builder alert = new AlertDialog.Builder(SummaryActivity.this);
										final EditText input = new EditText(SummaryActivity.this);
										input.setInputType(129);
										alert.setView(input);
										input.setHint("Enter passcode");
										// The prompt can only be closed with its OK or Cancel
										// buttons.
										alert.setCancelable(false);
										alert.setPositiveButton("OK",new DialogInterface.OnClickListener()
										{		
											public void onClick(DialogInterface dialog, int which) {
												Share.updatePwdTime();
												Share.updateProtectTime();
												// The entry is upper-cased before the comparison, so
												// a match does not depend on letter case. On a match
												// the flag is set to 2 with commit, which writes
												// synchronously, and the button becomes INVISIBLE,
												// keeping its space, while at startup it is set to
												// GONE.
												if (input.getText().toString().toUpperCase().equals("C24NZ")) {
													SharedPreferences.Editor editor = cashflowPrefs.edit();
													editor.putInt("Buy", 2);
													editor.commit();
													int Inapp = cashflowPrefs.getInt("Buy", 1);
													if (Inapp == 2) {
														btn_upgrade.setVisibility(View.INVISIBLE);	
													}
												} else {
													CustomDailog.showAlertDialog(SummaryActivity.this, "Message",
													"Please input correct passcode.");	
												}
											}							
										});
										alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog,
													int which) {
												Share.updatePwdTime();
												Share.updateProtectTime();
												// The soft keyboard opened for the EditText is
												// hidden before the dialog is dismissed.
												InputMethodManager imm = (InputMethodManager) SummaryActivity.this
														.getSystemService(INPUT_METHOD_SERVICE);
												imm.hideSoftInputFromWindow(input.getWindowToken(),0);
												dialog.dismiss();
											}
										});

										AlertDialog dlg = alert.create();
										dlg.show();

									}
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// User clicked on cancel
									Share.updatePwdTime();
									Share.updateProtectTime();
								}
							}).create();
			dlg.show();

		} else if (( v == btnCashInUpgrade)||(v==btnCashOutUpgrade)) {
			// Forwards to the upgrade button, so all three buttons share one upgrade flow.
			btn_upgrade.performClick();
		}
	}

	/**
	 * Fills the balance views from the summary rows returned by Get_Summarynew. With no rows, both
	 * balances show zero, the dates are blank, and the total still shows Share.s_amount.
	 */
	private void getList() {
		ArrayList<BalanceModel> Summary_list = db.Get_Summarynew();
		List<Integer> balance_list = new ArrayList<Integer>();
		if (Summary_list.isEmpty()) {
			tv_maxbalance.setText(getString(R.string.dollor) + "0");
			tv_minbalance.setText(getString(R.string.dollor) + "0");
			tv_total.setText(getString(R.string.dollor) + Share.s_amount);
			tv_mindate.setText("");
			tv_maxdate.setText("");

		} else {

			for (int index = 0; index < Summary_list.size(); index++) {

				int summary_balance = Summary_list.get(index).getIncome();
				balance_list.add(summary_balance);

				Log.e("TAG", "balance_list" + summary_balance);
			}
			// Collections.min and max are safe to call here because the list is known to be
			// non-empty.
			int min_balance = Collections.min(balance_list);
			int max_balance = Collections.max(balance_list);

			// Each matching row overwrites the date, so when several rows share the minimum or
			// maximum, the last one in list order supplies the shown date.
			for (int i = 0; i < Summary_list.size(); i++) {

				if (min_balance == Summary_list.get(i).getIncome()) {
					String min_balancedate = Summary_list.get(i)
							.getFirst_due_date();
					tv_mindate.setText(min_balancedate);
				}
				if (max_balance == Summary_list.get(i).getIncome()) {
					String max_balancedate = Summary_list.get(i)
							.getFirst_due_date();
					tv_maxdate.setText(max_balancedate);
				}
			}

			// Negative values show in red; zero and positive values show in green.
			if (min_balance < 0) {

				tv_minbalance.setTextColor(Color.RED);
			} else {
				tv_minbalance.setTextColor(Color.GREEN);
			}
			if (max_balance < 0) {

				tv_maxbalance.setTextColor(Color.RED);
			} else {
				tv_maxbalance.setTextColor(Color.GREEN);
			}
			String text_maxbalance = String.valueOf(max_balance);
			String text_minbalance = String.valueOf(min_balance);
			// Only the maximum has its minus sign removed, so a maximum of -20 shows as 20 in red,
			// while a minimum of -50 keeps its sign.
			if (text_maxbalance.contains("-")) {

				text_maxbalance = text_maxbalance.replace("-", "");
			}
			tv_maxbalance.setText(getString(R.string.dollor) + text_maxbalance);
			tv_minbalance.setText(getString(R.string.dollor) + text_minbalance);
			tv_total.setText(getString(R.string.dollor) + Share.s_amount);

		}

	}

	// The helper object
	private IabHelper mHelper;

	/**
	 * Log tag used by the billing code.
	 */
	static final String TAG = "CashflowPro";

	/**
	 * Product id used for the inventory lookup, the purchase launch and the consume check.
	 */
	static final String SKU_INAPPITEM = "android.test.purchased";

	// The public key comes from your Android Developer console. It's under
	// "Development
	// Tools | Services and APIs."
	private String base64EncodedPublicKey =    "REPLACE WITH YOUR PUBLIC KEY";

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs after setup succeeds. If the item is already owned and passes
		// verifyDeveloperPayload, it is consumed, and the consume listener then sets the upgrade
		// flag, so an owned item is provisioned again on each start.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Do we have the premium upgrade?
			// Update the UI

			Purchase removeAdsPurchase = inventory.getPurchase(SKU_INAPPITEM);

			if (removeAdsPurchase != null
					&& verifyDeveloperPayload(removeAdsPurchase)) {
				Log.d(TAG,
						"User has already purchased this item for removing ads. Write the Logic for removign Ads.");
				mHelper.consumeAsync(inventory.getPurchase(SKU_INAPPITEM),
						mConsumeFinishedListener);
			} else {
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}

		}
	};

	// User clicked the "Buy Gas" button
	private void onBuyGasButtonClicked(Button btn_upgrade2) {
		Log.d(TAG, "Buy gas button clicked.");

		// launch the purchase UI flow.
		// We will be notified of completion via
		// mPurchaseFinishedListener

		/*
		 * TODO: for security, generate your payload here for verification. See
		 * the comments on verifyDeveloperPayload() for more info. An empty
		 * string is used for now.
		 */
		String payload = "";

		mHelper.launchPurchaseFlow(this, SKU_INAPPITEM, 10000,
				mPurchaseFinishedListener, payload);
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		@SuppressWarnings("unused")
		String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 */

		return true;
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// A failed purchase or failed verification stops here; a successful purchase of
		// SKU_INAPPITEM is passed on to be consumed.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.d(TAG, "Purchase successful.");

			if (purchase.getSku().equals(SKU_INAPPITEM)) {
				Log.d(TAG,
						"removeAdsPurchase was succesful.. starting consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Only a successful consume stores "Buy" as 2, shows a message and hides the upgrade
		// button; a failed consume is just logged.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// We know this is the SKU_INAPPITEM sku, because it's the only one
			// we consume, so we don't check which sku was consumed. If you have
			// more than one
			// sku, you probably should check...
			if (result.isSuccess()) {
				// successfully consumed, so store the upgrade and hide the
				// upgrade button
				Log.e(TAG, "onConsumeFinished");
				Log.d(TAG, "Consumption successful. Provisioning.");
				alert("You have purchased for removing data inserting restriction from your app.");
				SharedPreferences.Editor editor = cashflowPrefs.edit();
				editor.putInt("Buy", 2);
				editor.commit();
				Log.e(TAG, "Share Pref value: --------->"+ cashflowPrefs.getInt("Buy", 1));

				int Inapp = cashflowPrefs.getInt("Buy", 1);
				if (Inapp == 2) {
					btn_upgrade.setVisibility(View.INVISIBLE);
				}
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	void complain(String message) {
	}

	/**
	 * Logs the message, then shows it in a CustomDailog alert titled "Message".
	 */
	void alert(String message) {
		Log.d(TAG, "Showing alert dialog: " + message);
		CustomDailog.showAlertDialog(this, "Message", message);
	}

	
	/**
	 * Refreshes both Share timers before the default back handling finishes the activity.
	 */
	@Override
	public void onBackPressed() {

		Share.updatePwdTime();
		Share.updateProtectTime();
		super.onBackPressed();
	}

	/**
	 * The picker opens on the date stored in mYear, mMonth and mDay.
	 */
	public void onGoalDatePressed(View v) {
		DatePickerDialog dpd = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Share.updatePwdTime();
						Share.updateProtectTime();
						// Only the day is zero-padded: with monthOfYear 2 and day 7 the stored
						// text is year-3-07, because the month is zero-based and gets 1 added but
						// no padding.
						String formattedDayOfMonth = dayOfMonth + "";

						if (dayOfMonth < 10)

							formattedDayOfMonth = "0" + dayOfMonth;
						String real_date = year + "-" + (monthOfYear + 1) + "-"
								+ formattedDayOfMonth;
						tv_goaldate.setText(real_date);
						mYear = year;
						mMonth = monthOfYear;
						mDay = dayOfMonth;
						// The new date is saved right away and becomes the picker's starting date
						// next time.
						db.updateGoalDate(real_date);
					}
				}, mYear, mMonth, mDay);

		dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Share.updatePwdTime();
						Share.updateProtectTime();
						// Cancel changes only the label; the stored date is untouched and comes
						// back the next time initValues runs.
						tv_goaldate.setText("Select Date");
						dialog.dismiss();
					}
				});

		dpd.show();

	}

	/**
	 * Maps the top-left part of the original, scaled by w/640 and h/640 of its size, onto a 640 by
	 * 640 area of a new bitmap the size of the original. For example, a 1280-pixel-wide original
	 * with w of 320 gives a source right edge of 640.
	 */
	public void DrawGoalImg(int w, int h, Bitmap original) {
		Bitmap result = Bitmap.createBitmap(original.getWidth(),
				original.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Rect ImageRt = new Rect();
		ImageRt.left = 0;
		ImageRt.top = 0;
		ImageRt.right = original.getWidth() * w / 640;
		ImageRt.bottom = original.getHeight() * h / 640;

		Rect ActualRt = new Rect();
		ActualRt.left = 0;
		ActualRt.top = 0;
		ActualRt.right = 640;
		ActualRt.bottom = 640;

		mCanvas.drawBitmap(original, ImageRt, ActualRt, null);
	}

	/**
	 * Prompts for a goal amount using a number-only keyboard.
	 */
	public void onGoalPressed(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		alert.setTitle("Input Goal value");
		alert.setView(input);
		alert.setCancelable(true);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Share.updatePwdTime();
				Share.updateProtectTime();
				InputMethodManager imm = (InputMethodManager) SummaryActivity.this
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
				// The raw text, which may be empty, goes to both the view and the database without
				// any parsing.
				tv_goal.setText(input.getText());
				db.updateGoalAmount(input.getText().toString());
			}
		});
		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Share.updatePwdTime();
						Share.updateProtectTime();
						InputMethodManager imm = (InputMethodManager) SummaryActivity.this
								.getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
					}
				});

		AlertDialog dlg = alert.create();
		dlg.show();
	}

	/**
	 * Showing the dialog triggers its show listener, which clears the last result; the chosen
	 * picture is applied in the cancel listener set in onCreate.
	 */
	public void OnChooseBackground(View v) {

		filePickerDialog.show();

	}

	/**
	 * DST_IN keeps the app icon's pixels only where the mask is opaque, giving a masked image the
	 * size of the mask. That image is then drawn at the top-left corner of the caller's canvas.
	 */
	public void drawGoalImage(Canvas canvas) {
		Bitmap original = BitmapFactory.decodeResource(getBaseContext()
				.getResources(), R.drawable.appicon);
		Bitmap mask = BitmapFactory.decodeResource(getBaseContext()
				.getResources(), R.drawable.maskedimage);
		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		tempCanvas.drawBitmap(original, 0, 0, null);
		tempCanvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		canvas.drawBitmap(result, 0, 0, mpaint);

	}

	/**
	 * Full-size view that holds a bitmap and copies its pixels into a buffer when it is
	 * constructed.
	 */
	private class MyView extends View {

		private Bitmap image;

		public MyView(Context context, Bitmap image) {
			super(context);
			// bitmap Mapping
			this.image = image;
			int w = image.getWidth();
			int h = image.getHeight();
			// (w * 32 + 31) / 32 equals w for any non-negative width, so s is four bytes per
			// pixel; a width of 100 gives 400 bytes per row and a buffer of 400 * h bytes.
			int s = ((w * 32 + 31) / 32) * 4;
			ByteBuffer buff = ByteBuffer.allocate(s * h);

			Bitmap.Config imageconfig = image.getConfig();
			image.copyPixelsToBuffer(buff);

			setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, final MotionEvent event) {
					if (event.getPointerCount() == 1) {
						MotionEvent.PointerCoords outPointerCoords = new MotionEvent.PointerCoords();
						event.getPointerCoords(0, outPointerCoords);
						int x = (int) outPointerCoords.x;
						int y = (int) outPointerCoords.y;
					}
					// Returning false leaves every touch event unconsumed, so other handlers still
					// receive it.
					return false;
				}
			});

			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			setLayoutParams(param);
		}

	}

}
