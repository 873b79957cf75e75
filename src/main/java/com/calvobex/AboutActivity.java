/*
 * Shows a help page whose text depends on the stored "Buy" preference, offers share and email
 * actions, and runs an in-app billing flow. onCreate builds the header, reads the default shared
 * preferences, loads the page and wires the click listeners, then starts billing setup. A
 * successful setup queries the inventory, and an owned item is consumed at once. A purchase
 * started by onBuyGasButtonClicked follows the same path: purchase listener, then consume
 * listener. Only a successful consume writes "Buy" = 2, which switches the page to the paid text
 * the next time the screen is created.
 */
package com.calvobex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.database.DBAdapter;
import com.share.Share;

public class AboutActivity extends TimerActivity implements View.OnClickListener {

	DBAdapter db = new DBAdapter(this);
	private ImageView iv_share;
	private TextView tv_mail;
	Paint paint;
	
	SharedPreferences cashflowPrefs;
	WebView tv_suggestion;
	String mimeType = "text/html";
	String encoding = "utf-8";
	/**
	 * Page shown while "Buy" is 1, the default for a preference that was never written.
	 */
	String htmlFreeText= "<h3><b> Don't Go Broke! is a cash flow forecast which looks at your past income and expenses to provide you with a guide as to how they may balance in the future.<br/></h3>"
			+ "<b><h3><b>On the &ldquo;Details page&rdquo; enter the amount and timing (how often they happen) of your most recent (past, not future) income and expenses. The app uses these details to plan when and how much money you will have on each day over the next year.<b><br/></h3>"
			+ "<h3><b><font color='red'>To make any changes you will need to create a password for your app - as a privacy measure. We do not find out what your password is, we will never ask you for your password, and unfortunately we cannot unlock your app if you forget your password - so choose carefully.</font><b><br/></h3>"
			+ "<h3><b>We use the term &ldquo;Cash on hand&rdquo; to &nbsp be how much money you have on that day. It can be  the total amount of money you have in your pocket, + the balance of your bank account, + any other cash you can borrow or access quickly. But it depends on you, you might like to include all of those things, just one or have something else completely different.<b><br/></h3>"
			+ "<h3><b>This version of the Don`t Go Broke!, can model 1 income (up to 100 000 a year), and up to 3 weekly, monthly and yearly expenses. You can upgrade your app for a small fee, to "+"\"Cash Flow Forecast - Pro\"" +" and have the ability to model 2 incomes, and 10 weekly, fortnightly, monthly, quarterly, and yearly expenses.<b><br/></h3>"
			+ "<h3><b>Check the website below, for details about new calculators to be released in the future.<b><br/></h3>"
				+ "<h3><b>For further help on how to use the Don`t Go Broke!, see our help page <a href='http://www.forecastapp.example/calvobex/help'>www.forecastapp.example/calvobex/help</a> <br/></h3>";
	/**
	 * Page shown once "Buy" is 2, after a successful consume.
	 */
	String htmlPaidText = "<h3><b> Don't Go Broke! is a cash flow forecast which looks at your past income and expenses to provide you with a guide as to how they may balance in the future.<br/></h3>"
			+ "<b><h3><b>On the &ldquo;Details page&rdquo; enter the amount and timing (how often they happen) of your most recent (past, not future) income and expenses. The app uses these details to plan when and how much money you will have on each day over the next year.<b><br/></h3>"
			+ "<h3><b><font color='red'>The app you have downloaded contains an example income and a set of example expenses that someone might have. You will need to edit/change, or delete that income and expenses to match your own. However, to make any changes you will need to create a password for your app - as a privacy measure. We do not find out what your password is, we will never ask you for your password, and unfortunately we cannot unlock your app if you forget your password - so choose carefully.</font><b><br/></h3>"
			+ "<h3><b>We use the term &ldquo;Cash on hand&rdquo; to &nbsp be how much money you have on that day. It can be  the total amount of money you have in your pocket, + the balance of your bank account, + any other cash you can borrow or access quickly. But it depends on you, you might like to include all of those things, just one or have something else completely different.<b><br/></h3>"
			+ "<h3><b>This version of the Don`t Go Broke!, can model 2 incomes, and 10 weekly, fortnightly, monthly, quarterly, and yearly expenses.<b><br/></h3>"
			+ "<h3><b>Check the website below, for details about new calculators to be released in the future.<b><br/></h3>"
			+ "<h3><b>For further help on how to use the Don`t Go Broke!, see our help page <a href='http://www.forecastapp.example/calvobex/help'>www.forecastapp.example/calvobex/help</a> <br/></h3>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initComponents();
		// Must be set before setRefferences, which reads "Buy" from these preferences and would
		// otherwise dereference null.
		cashflowPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		setRefferences();
		getList();
		Setlistner();
		
		/* ---------------- In App Start ---------------- */
		 mHelper = new IabHelper(this, base64EncodedPublicKey);
		 mHelper.enableDebugLogging(true);
		 Log.d(TAG, "Starting setup.");
		 // Setup finishes asynchronously. On failure, complain reports it and the inventory is
		 // never queried, so a previously owned item is not consumed on this visit.
		 mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		 public void onIabSetupFinished(IabResult result) {
		 Log.d(TAG, "Setup finished.");
		 if (!result.isSuccess()) {
		 complain("Problem setting up in-app billing: " + result);
		 return;
		 }
		 Log.d(TAG, "Setup successful. Querying inventory.");
		 // The result is delivered to mGotInventoryListener, which decides whether to consume.
		 mHelper.queryInventoryAsync(mGotInventoryListener);
		 }
		 });
		
		
		/* ---------------- In App End ---------------- */
		
	}

	private void setRefferences()
	{
		iv_share = (ImageView) findViewById(R.id.iv_edit_header_save);
		tv_suggestion = (WebView) findViewById(R.id.wv_suggestion);
		tv_mail = (TextView) findViewById(R.id.tv_mail);
		tv_mail.setText(R.string.email);
		
		// A missing key yields 1, so a fresh install gets the free text. Any value other than 1 or
		// 2 leaves the web view empty.
		int Inapp=cashflowPrefs.getInt("Buy", 1);
		// The head style justifies every element of the page. The whole string goes to loadData as
		// UTF-8 HTML.
		if(Inapp==1) tv_suggestion.loadData("<head><style>*{text-align:justify}</style></head>"+htmlFreeText, mimeType, encoding);
		else if(Inapp==2) tv_suggestion.loadData("<head><style>*{text-align:justify}</style></head>"+htmlPaidText, mimeType, encoding);
	}
	
	private void initComponents() {

		TextView tv_headertitle = (TextView) findViewById(R.id.tv_headertitle);
		tv_headertitle.setText("About");

		TextView tv_l_headertext = (TextView) findViewById(R.id.tv_l_headertext);
		tv_l_headertext.setVisibility(View.VISIBLE);
		tv_l_headertext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_header_back, 0, 0, 0);

		// This path calls both Share updates here and again inside the overridden onBackPressed,
		// so each runs twice.
		tv_l_headertext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Share.updatePwdTime();
				Share.updateProtectTime();
				onBackPressed();
			}
		});

	}

	private void Setlistner()
	{
		iv_share.setOnClickListener(this);
		tv_mail.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Runs for every click, share or mail, before the view is identified.
		Share.updatePwdTime();

		if (v == iv_share) {
			// Any exception while building or launching the chooser is printed, so the screen
			// stays open if, for example, no send target exists.
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.cashflow");
				// A wildcard type lets every app that accepts ACTION_SEND appear in the chooser,
				// not only text handlers.
				shareIntent.setType("*/*");
				startActivity(Intent.createChooser(shareIntent, "send"));

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v == tv_mail) {
			// Pre-fills the recipient and subject and leaves the body empty for the user.
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("text/plain");

			email.putExtra(Intent.EXTRA_EMAIL, new String[] { "admin@forecastapp.example" });
			email.putExtra(Intent.EXTRA_SUBJECT, "Don`t Go Broke! Suggestion");
			startActivity(email);

		}

	}

	

	private void getList() {

	}

	/*
	 * -----------In App Start----------------------------------------------------------------------------
	 */

	static final String TAG = "Don`t Go Broke!";

	// SKU of the in-app item
	static final String SKU_INAPPITEM = "android.test.purchased";

	// The helper object
	IabHelper mHelper;

	// Public key for in-app billing
	String base64EncodedPublicKey = "REPLACE WITH YOUR PUBLIC KEY";
	
	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// An inventory failure stops here. On success, a purchase of SKU_INAPPITEM passing
		// verifyDeveloperPayload is sent for consumption.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			} else {
				Log.d(TAG, "Query inventory was successful.");

				// An owned item is consumed right away
				Purchase removeAdsPurchase = inventory.getPurchase(SKU_INAPPITEM);
				
				// Consuming right away lets the item be bought again and routes the unlock through
				// mConsumeFinishedListener, the only place "Buy" is written.
				if ((removeAdsPurchase != null && verifyDeveloperPayload(removeAdsPurchase))) {
					Log.d(TAG, "User has already purchased this item for removing ads. Write the Logic for removign Ads.");
					
					
					mHelper.consumeAsync(inventory.getPurchase(SKU_INAPPITEM), mConsumeFinishedListener);
					
				} else {
					Log.d(TAG, "Initial inventory query finished; enabling main UI.");
				}

			}
		}
	};

	/** Verifies the developer payload of a purchase; currently every payload is accepted. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	}
	
	/**
	 * Failed purchases and failed payload checks are reported and stop. Only a purchase whose SKU
	 * equals SKU_INAPPITEM goes on to consumption.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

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
				Log.d(TAG, "removeAdsPurchase was succesful.. starting consumption.");

				
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};
	
	/**
	 * Only a successful result writes "Buy" = 2. The web view already loaded is not reloaded, so
	 * the free text stays until the activity is created again.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess()) {
				Log.e(TAG, "onConsumeFinished");
				// successfully consumed, so the paid version is unlocked
				Log.d(TAG, "Consumption successful. Provisioning.");
				alert("You have purchased for removing data inserting restriction from your app.");
			
				SharedPreferences.Editor editor = cashflowPrefs.edit();

				editor.putInt("Buy", 2);

				// commit writes synchronously, so the read-back below already sees 2.
				editor.commit();
				

				Log.e(TAG, "Share Pref value: --------->" + (cashflowPrefs.getInt("Buy", 1)));
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * Logs the error, then shows it in a message dialog for the user.
	 */
	void complain(String message) {
		Log.e(TAG, "**** IN APP Purchase Error: " + message);
		CustomDailog.showAlertDialog(AboutActivity.this, "Message", message);
		alert(message);
	}

	void alert(String message) {
		Log.d(TAG, "Showing alert dialog: " + message);
		CustomDailog.showAlertDialog(AboutActivity.this, "Message", message);
	}

	/**
	 * The billing helper must receive the purchase flow's result to finish it. Results it does not
	 * recognise fall through to the default handling.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the billing helper
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	private void onBuyGasButtonClicked(Button btn_upgrade2) {
		Log.d(TAG, "Buy gas button clicked.");

		// Empty developer payload
		String payload = "";

		// Request code 10000 is the value the helper later matches in handleActivityResult. The
		// empty payload is accepted because verifyDeveloperPayload returns true.
		mHelper.launchPurchaseFlow(this, SKU_INAPPITEM, 10000, mPurchaseFinishedListener, payload);

	}
	
	/* -------------In App End-------------------------------------------------------------------------- */
	
	
	
	@Override
	public void onBackPressed() {
		Share.updatePwdTime();

		Share.updateProtectTime();
		
		super.onBackPressed();
	}
}
