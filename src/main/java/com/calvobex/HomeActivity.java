/*
 * Shows a home screen that forecasts cash on hand: the stored amount, a line chart of the
 * projected balance for the coming days, and a bar of daily changes for the next week. When a new
 * amount is saved, or the menu screen returns with Share.s_entryflag set, a background thread
 * expands every stored income and expense item into dated occurrences. It writes one row per day
 * to the details table, holding the running balance, the day's change and the names of the items
 * due. The UI thread then reads those rows back into balance_data and redraws the chart and week
 * bar, so getdatelist must finish before openChart runs. State is shared through static fields on
 * Share and through the database, and changing the amount needs a password that is either entered
 * or first registered.
 */
package com.calvobex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.database.DBAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.model.BalanceModel;
import com.model.Menu_listmodel;
import com.model.WeekModel;
import com.share.Exitclass;
import com.share.Share;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * One onClick serves as the listener for all five home text views and tells them apart by
 * comparing view references.
 */
public class HomeActivity extends TimerActivity implements View.OnClickListener {

	private Context ctx;
	private TextView tv_home_menu, tv_home_summary, tv_home_details,
			tv_home_about, tv_home_cashbankbalance;
	private LinearLayout ll_week;

	private String TAG = HomeActivity.class.getSimpleName();

	private int width;
	private WindowManager windowManager;
	private Intent intent;
	private final static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdView adView = null;
	private InterstitialAd interstitial;

	SharedPreferences prefs;

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	private View mChart;
	/**
	 * Built at field initialisation with the activity as its context; check_table is called in
	 * onCreate before the first query.
	 */
	DBAdapter db = new DBAdapter(this);
	/**
	 * Filled by getdatelist with 380 day strings; getDetailsdata treats its last entry as the end
	 * of every recurrence and writes one row per entry.
	 */
	List<String> date_list = new ArrayList<String>();
	String[] namesOfDays = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };
	ProgressDialog Pd;
	Thread checkUpdate;
	StringBuilder item = new StringBuilder();
	/**
	 * Projected balance per chart index, rebuilt by getgraphdatanew on every getXLabels call;
	 * openChart plots index i against balance_data[i].
	 */
	Integer[] balance_data = null;
	Boolean empty_flag = false;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Views must be bound before setListeners runs and before the balance text is set below.
		setRefferences();
		setListeners();
		AdManager.showAd(adView, AD_UNIT_ID, HomeActivity.this);

		ctx = this;
		db.check_table();

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		Share.updatePwdTime();
		Share.updateProtectTime();

		// An empty stored amount means no cash on hand has been entered yet, so the user is
		// prompted and the chart is drawn only after saving; otherwise the chart is drawn straight
		// from the stored daily rows.
		String amount = db.getAmount();
		if (amount.isEmpty())
		{
			getdialogue();
			
		}
		else 
		{
			try {
				openChart();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// s_f_amount keeps a second copy because getDetailsdata resets s_amount from it when
			// it finishes.
			Share.s_amount = amount;
			Share.s_f_amount = Share.s_amount;
			tv_home_cashbankbalance.setText(getString(R.string.balance)+amount);
		}	
	}

	private void setListeners() {
		tv_home_menu.setOnClickListener(this);
		tv_home_summary.setOnClickListener(this);
		tv_home_details.setOnClickListener(this);
		tv_home_about.setOnClickListener(this);
		tv_home_cashbankbalance.setOnClickListener(this);
	}

	private void setRefferences() {
		tv_home_menu = (TextView) findViewById(R.id.tv_home_menu);
		tv_home_summary = (TextView) findViewById(R.id.tv_home_summary);
		tv_home_details = (TextView) findViewById(R.id.tv_home_details);
		tv_home_about = (TextView) findViewById(R.id.tv_home_about);
		tv_home_cashbankbalance = (TextView) findViewById(R.id.tv_home_cashbankbalance);

		ll_week = (LinearLayout) findViewById(R.id.ll_week);

		adView = (AdView) findViewById(R.id.adView);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Prompts for the cash on hand in a numeric dialog that cannot be cancelled by tapping
	 * outside. Saving stores the amount and rebuilds the forecast. onCreate uses this flow, and so
	 * do both password paths in onClick.
	 */
	private void getdialogue()
	{
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);         
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);

		alert.setView(input);
		input.setHint("Enter your cash on hand");
		alert.setCancelable(false);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				Share.updatePwdTime();
				Share.updateProtectTime();
				final String amount = input.getText().toString();

				// A non-empty entry is saved. The numeric input type limits the keyboard to
				// digits. In getDetailsdata, a value too large for int fails to parse and the
				// starting balance becomes 0.
				if (amount.length() !=0)
				{

					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
					dialog.dismiss();
					// Arms the one-time below-zero warning that openChart shows after the next
					// redraw.
					Share.s_MinusShow = true;
					db.updateAmount(amount);
					tv_home_cashbankbalance.setText(getString(R.string.balance)+amount);
					Share.s_amount = amount;
					Share.s_f_amount = Share.s_amount;
					// The blocking progress dialog reuses the splash layout with a random quote
					// and stays up until the handler below dismisses it.
					Pd = ProgressDialog.show(HomeActivity.this, "Preparing graph...",null, true);
					Pd.setContentView(R.layout.splash_home_activity);
					TextView tv_quote = (TextView) Pd.findViewById(R.id.sp_home_tv);
					tv_quote.setText(db.getRandomQuote());
					Pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					Pd.setCancelable(false);
					Pd.show();

					// The handler is created here on the main thread, so handleMessage and the
					// dismiss also run on the main thread.
					final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							Pd.dismiss();
						}
					};

					// The database rebuild runs off the UI thread. Only after it finishes is
					// openChart posted back, because openChart reads the rows getdatelist wrote
					// and touches views. The dismiss message is sent only after openChart returns
					// without a ParseException.
					checkUpdate = new Thread() {
						public void run() 
						{
							getdatelist();

							runOnUiThread(new Runnable() 
							{
								@Override
								public void run()
								{
									try {
										openChart();
										handler.sendEmptyMessage(0);
									} 
									catch (ParseException e)
									{
										e.printStackTrace();
									}
								}
							});										
						}
					};

					checkUpdate.start();
				}
				else 
				{

					// Empty input shows the prompt again through a fresh call, which builds a new
					// dialog with its own field.
					input.setHint("Please enter amount");
					getdialogue();
					alert.setCancelable(false);
				}
			}
		});


		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Share.updatePwdTime();
				Share.updateProtectTime();

				// Cancel restores the displayed balance only when an amount is already stored.
				// With none stored, the screen and Share.s_amount fall back to 0 and no forecast
				// is built.
				if(!db.getAmount().isEmpty())
				{
					tv_home_cashbankbalance.setText(getString(R.string.balance)+Share.s_amount);
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
					dialog.dismiss();
				}
				else
				{

					tv_home_cashbankbalance.setText(getString(R.string.balance)+"0");
					Share.s_amount = "0";
				}
			}     	  
		});

		alert.show();

	}
	/**
	 * Builds 380 consecutive yyyy-MM-dd dates, starting the day after Share.S_detailsDate, and
	 * passes them to getDetailsdata; a base day D gives days D+1 through D+380.
	 */
	protected void getdatelist() 
	{
		Calendar calendar = Calendar.getInstance();

		try
		{
			calendar.setTime(df.parse(Share.S_detailsDate));
			// Cleared first so a repeated rebuild does not append to the previous 380 days.
			date_list.clear();
			for (int i = 0; i < 380; i++) 
			{
				calendar.add(Calendar.DATE, 1);
				String formattedDate = df.format(calendar.getTime());
				date_list.add(formattedDate);

			}  
			// If the base date cannot be parsed, getDetailsdata is never called and the details
			// table keeps its previous rows.
			getDetailsdata(date_list); 

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One dated occurrence of an item: its signed amount, its day as parsed by df and advanced in
	 * whole days, and its name for the event list.
	 */
	private class EventType {
		int change;
		Date date;
		String name;
	}

	/**
	 * Replays every item's occurrences against the given days, starting from the cash on hand.
	 * Rewrites the details table with one row per day: the running balance, that day's net change
	 * and the names of the items due. Share.s_amount is restored from s_f_amount at the end.
	 */
	private void getDetailsdata(List<String> dates) throws ParseException {

		int balance = 0;
		try {

			// The starting balance is the cash on hand; a non-numeric value leaves it at 0.
			balance =  Integer.valueOf(Share.s_amount);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		ArrayList < Menu_listmodel > alldatafrom_db = db.Get_MenulistData();

		if( !alldatafrom_db.isEmpty()){

			// The table is emptied before inserting, so afterwards it holds exactly the days of
			// this run.
			db.truncteTable();

			// Holds one occurrence list per item, indexed like alldatafrom_db.
			ArrayList<EventType> eventList[] = new ArrayList[alldatafrom_db.size()];

			// The last date of date_list bounds every recurrence; occurrences are generated up to
			// and including it.
			Date enddate = df.parse(date_list.get(date_list.size()-1));
			Calendar end = Calendar.getInstance();
			end.setTime(enddate);



			for(int i=0;i<alldatafrom_db.size();i++){

				eventList[i] = new ArrayList<EventType>();

				// Any type other than Income is treated as an outflow and subtracted.
				int sign = 0;
				if(alldatafrom_db.get(i).getType().equals("Income"))
					sign = 1;
				else
					sign = -1;

				Date startdate = df.parse(alldatafrom_db.get(i).getFirst_due_date());
				Calendar start = Calendar.getInstance();
				start.setTime(startdate);

				// Each frequency walks forward from the first due date until it passes end.
				// Occurrences before Share.Date are stepped over but not stored, so an item
				// contributes only from that date on.
				if(alldatafrom_db.get(i).getFrequency().equals("Weekly")){

					Date date2 = start.getTime();

					while(!start.after(end))
					{
						if(!date2.before(df.parse(Share.Date))){
							EventType ev = new EventType();	
							ev.date = date2;
							ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
							ev.name = alldatafrom_db.get(i).getItem_name();
							eventList[i].add(ev);
						}
						start.add(Calendar.DAY_OF_MONTH, 7);
						date2 = start.getTime();
					}			
				}
				else if(alldatafrom_db.get(i).getFrequency().equals("Fortnightly")){

					Date date2 = start.getTime();

					while(!start.after(end))
					{
						if(!date2.before(df.parse(Share.Date))){
							EventType ev = new EventType();	
							ev.date = date2;
							ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
							ev.name = alldatafrom_db.get(i).getItem_name();
							eventList[i].add(ev);
						}
						start.add(Calendar.DAY_OF_MONTH, 14);
						date2 = start.getTime();
					}
				}
				else if(alldatafrom_db.get(i).getFrequency().equals("Monthly")){

					// d keeps the original day of month, so a short month clamps only that
					// occurrence. A first due day of 31 gives the 31st, then the 30th in a 30-day
					// month, then the 31st again, with no drift down to the 30th.
					int d = start.get(Calendar.DAY_OF_MONTH);
					Date date2 = start.getTime();

					while(!start.after(end))
					{
						if(!date2.before(df.parse(Share.Date))){
							EventType ev = new EventType();	
							ev.date = date2;
							ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
							ev.name = alldatafrom_db.get(i).getItem_name();
							eventList[i].add(ev);

						}
						// The month is made 1-based for the arithmetic, and December rolls over to
						// January of the next year.
						int y = start.get(Calendar.YEAR);         
						int m = start.get(Calendar.MONTH) + 1;
						if (m == 12) {
							y++;
							m = 1;
						}
						else   
							m++;

						// Setting day 1 first stops the lenient Calendar from rolling into the
						// following month before the day is clamped to this month's length.
						start.set(y, m-1, 1);

						int md = start.getActualMaximum(Calendar.DAY_OF_MONTH);

						int dd = d;
						if (md < dd) 
							dd = md;


						start.set(Calendar.DAY_OF_MONTH, dd);

						date2 = start.getTime();
					} 
				}
				else if(alldatafrom_db.get(i).getFrequency().equals("Quarterly")){

					int d = start.get(Calendar.DAY_OF_MONTH);
					Date date2 = start.getTime();

					while(!start.after(end))
					{
						if(!date2.before(df.parse(Share.Date))){

							EventType ev = new EventType();	
							ev.date = date2;
							ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
							ev.name = alldatafrom_db.get(i).getItem_name();
							eventList[i].add(ev);
						}
						int y = start.get(Calendar.YEAR);         
						// Adds three months. A November start (11) becomes 14, which wraps to
						// February (2) of the next year, where the day is clamped to 28 or 29.
						int m = (start.get(Calendar.MONTH) + 1) ;

						m=m+3;
						if(m > 12) {
							y++;
							m=m-12;
						}

						start.set(y, m-1, 1);

						int md = start.getActualMaximum(Calendar.DAY_OF_MONTH);

						int dd = d;
						if (md < dd) 
							dd = md;


						start.set(Calendar.DAY_OF_MONTH, dd);

						date2 = start.getTime();
					}

				}
				else if(alldatafrom_db.get(i).getFrequency().equals("Yearly")){

					Date date2 = start.getTime();

					while(!start.after(end))
					{

						if(!date2.before(df.parse(Share.Date))){

							EventType ev = new EventType();	
							ev.date = date2;
							ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
							ev.name = alldatafrom_db.get(i).getItem_name();
							eventList[i].add(ev);
						}
						// Calendar.add clamps a 29 February start to 28 February in a non-leap
						// year, and later years continue from the 28th.
						start.add(Calendar.YEAR, 1);
						date2 = start.getTime();
					}			
				}

			}


			// Days are processed in order, so the balance accumulates. A start of 100, an expense
			// of 30 on day two and an income of 50 on day five give balances 100, 70, 70, 70, 120
			// with changes 0, -30, 0, 0, 50.
			for (int index = 0; index < date_list.size(); index++) 
			{
				String date = date_list.get(index);

				Date cDate = df.parse(date);
				int change = 0;
				String eventNames = "";


				for(int i=0;i<eventList.length;i++)
				{
					// Within one item, only the first matching occurrence is applied and then
					// removed. Each item changes a given day at most once, and later days scan a
					// shorter list.
					for (int j = 0; j < eventList[i].size(); j++) 
					{
						EventType ev = eventList[i].get(j);
						{
							// Matching uses Date.equals, which compares milliseconds; both sides
							// come from df-parsed days advanced in whole days.
							if (cDate.equals(ev.date) )
							{
								balance += ev.change;
								change += ev.change;
								if (!eventNames.isEmpty()) eventNames += ",";
								eventNames += ev.name;
								eventList[i].remove(j);
								break;
							}
						}
					}
				}

				// Called once per day even when nothing is due; eventNames is then empty.
				db.insert_detailsdata2(date, balance, change, eventNames);

			}

		}
		else {
			// With no items the table is rebuilt too, each day holding the cash on hand.
			db.truncteTable();
			for (String date : date_list)
				db.insert_detailsdata2(date, balance, 0, "");
		}
		// Restores s_amount to the saved cash on hand after the run.
		Share.s_amount = Share.s_f_amount;
	}

	@Override
	public void onClick(View v) {
		Share.updatePwdTime();
		Share.updateProtectTime();

		if (v == tv_home_menu) {
			intent = new Intent(ctx, MenuListActivity.class);
			startActivityForResult(intent, 123);
			return;
		}

		if (v == tv_home_summary) {
			intent = new Intent(ctx, SummaryActivity.class);
			startActivity(intent);
			return;
		}

		if (v == tv_home_details) {
			intent = new Intent(ctx, DetailsActivitynew.class);
			startActivity(intent);
			return;
		}

		if (v == tv_home_about) {
			intent = new Intent(ctx, AboutActivity.class);
			startActivity(intent);
			return;
		}

		// Changing the cash on hand needs a password. With one stored, the user is asked for it
		// only when Share.isNeedPwd is true. With none stored, the user must register one first.
		if (v == tv_home_cashbankbalance) {
			
			final String pwd = db.getPwd();
			if (pwd.length() != 0)
			{
				if(Share.isNeedPwd())
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(this);	      	     	 
					final EditText input = new EditText(this);
					input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

					alert.setTitle("Enter password");
					alert.setView(input);
					alert.setCancelable(false);

					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Share.updatePwdTime();
							Share.updateProtectTime();

							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

							// Only an exact match opens the amount prompt. A wrong entry shows a
							// message, and the user has to tap the balance again.
							if (input.getText().toString().equals(pwd))
							{
								Share.enteredPwd();
								getdialogue();
							}
							else
								CustomDailog.showAlertDialog(HomeActivity.this, "Message", "Incorrect passwrod!");
						}
					});

					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Share.updatePwdTime();
							Share.updateProtectTime();

							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
						}
					});

					AlertDialog dlg = alert.create();
					dlg.show();
				}
				else
					getdialogue();
			} 
			else{
				LayoutInflater inflater = LayoutInflater.from(this);
				View makePwdView = inflater.inflate(R.layout.make_pwd, null);
				final EditText et_pass1 = (EditText) makePwdView.findViewById(R.id.edtPass1);
				final EditText et_pass2 = (EditText) makePwdView.findViewById(R.id.edtPass2);
				AlertDialog dlg = new AlertDialog.Builder(HomeActivity.this)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setTitle("Register password").setView(makePwdView)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Share.updatePwdTime();
						Share.updateProtectTime();

						String strPass1 = et_pass1.getText().toString();
						String strPass2 = et_pass2.getText().toString();
						// Both fields must match and hold at least 4 characters before the
						// password is stored.
						if (strPass1.equals(strPass2)) {
							if (strPass1.length() < 4)
							{
								CustomDailog.showAlertDialog(HomeActivity.this, "Message", "Password should be more than 4 characters.");
							}
							else
							{
								// After storing, the amount prompt opens directly without asking
								// for the new password.
								Share.updatePwd(db, strPass1);	
								getdialogue();
							}
						} else
							CustomDailog.showAlertDialog(HomeActivity.this, "Message", "Please make sure that you entered a correct password.");
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Share.updatePwdTime();
						Share.updateProtectTime();
					}
				}).create();

				dlg.show();

			}
			return;
		}
	}

	/**
	 * Draws the projected balance as a line chart in ll_graph. getXLabels runs first because it
	 * also fills balance_data and rebuilds the week bar. The chart then plots index i, counted in
	 * days from Share.Date, against balance_data[i] and remembers the first negative day for the
	 * warning.
	 */
	@SuppressLint("SimpleDateFormat") private void openChart() throws ParseException {

		String[] mydate = getXLabels(); 
		
		//First minus id
		int nFirstMinusId = -1;

		Log.e(TAG, "INcome"+Arrays.toString(balance_data));
		int xmax = balance_data.length;
		// The pan limits run x from 0.5 to the number of points, so scrolling stops at the last
		// day.
		double[] panlimit = new double[] {0.5, xmax, 0, 0};

		XYSeries balanceSeries = new XYSeries("Cash on hand");

		for(int i = 0; i < balance_data.length; i++){
			balanceSeries.add(i, balance_data[i]);

			// nFirstMinusId keeps only the earliest negative index.
			if (nFirstMinusId == -1 && balance_data[i] < 0)
			{
				nFirstMinusId = i;
			}

		}


		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(balanceSeries);


		XYSeriesRenderer balanceRenderer = new XYSeriesRenderer();
		balanceRenderer.setColor(Color.BLACK);
		balanceRenderer.setFillPoints(true);
		balanceRenderer.setLineWidth(3);
		balanceRenderer.setPointStyle(PointStyle.CIRCLE);       
		balanceRenderer.setStroke(BasicStroke.SOLID);
		


		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();


		multiRenderer.setXLabels(0);
		multiRenderer.setChartTitleTextSize(28);
		multiRenderer.setPanLimits(panlimit);
		multiRenderer.setAxisTitleTextSize(24);
		multiRenderer.setLabelsTextSize(18);
		multiRenderer.setZoomButtonsVisible(false);
        multiRenderer.setPanEnabled(false, false);
        multiRenderer.setClickEnabled(false);
		multiRenderer.setZoomEnabled(false, false);
		multiRenderer.setShowGridY(true);
		multiRenderer.setShowGridX(true);
		multiRenderer.setFitLegend(true); 
		multiRenderer.setShowGrid(true);
		multiRenderer.setShowCustomTextGrid(true);
		multiRenderer.setApplyBackgroundColor(true);

		multiRenderer.setGridColor(Color.WHITE);
		multiRenderer.setXLabelsColor(Color.WHITE);
		multiRenderer.setYLabelsColor(0,Color.WHITE);

		multiRenderer.setZoomEnabled(false);
		multiRenderer.setExternalZoomEnabled(false);
		multiRenderer.setAntialiasing(true);
		multiRenderer.setInScroll(false);
		multiRenderer.setLegendHeight(30);

		multiRenderer.setXLabelsAlign(Paint.Align.CENTER);
		multiRenderer.setYLabelsAlign(Paint.Align.LEFT);
		multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);

		// set limit of values  of Y axis

		if (balance_data != null)
		{
			// Max starts at 0 and min at 10000, so the axis top is never below 0 and its bottom
			// never above 10000; balances all between 12000 and 15000 give an axis from 10000 to
			// 15000.
			int maxYvalue = 0;
			int minYvalue = 10000;

			try{

				for (int index = 0; index < balance_data.length; index++)
				{
					if (maxYvalue < balance_data[index])
						maxYvalue = balance_data[index];

					if (minYvalue > balance_data[index])
						minYvalue = balance_data[index];
				}

				multiRenderer.setYAxisMax(maxYvalue);
				multiRenderer.setYAxisMin(minYvalue);

			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// This later call overrides the earlier setPanEnabled(false, false) and allows horizontal
		// panning only.
		multiRenderer.setPanEnabled(true, false);
		multiRenderer.setXAxisMin(0);
		// The visible window covers indexes 0 to 92, about the first thirteen weeks; later days
		// are reached by panning.
		multiRenderer.setXAxisMax(92);
		multiRenderer.setBackgroundColor(Color.parseColor("#17BBFF"));
		multiRenderer.setMarginsColor(Color.argb(0, 1, 1, 1));
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setPointSize(4);
		final int[] margins = { 10, 5, 20, 0 };
		multiRenderer.setMargins(margins);
		try {
			String newformatemydate[] = new String[mydate.length];
			// Only every seventh index gets a label, written as the day over the abbreviated
			// month. A null entry, such as index 0 when Share.Date is null, is skipped.
			for (int i1 = 0; i1 < mydate.length; i1+=7) {

				if (mydate[i1] != null) {
					SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat outputformat = new SimpleDateFormat(
							"dd\nMMM");
					Date date = inputFormat.parse(mydate[i1]);
					newformatemydate[i1] = outputformat.format(date);
					multiRenderer.addXTextLabel(i1, newformatemydate[i1]);
				}
			}
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		multiRenderer.addSeriesRenderer(balanceRenderer);
		LinearLayout chartContainer = (LinearLayout) findViewById(R.id.ll_graph);

		chartContainer.removeAllViews();
		mChart = ChartFactory.getLineChartView(this, dataset,
				multiRenderer);

		// The listener calls Share's update methods on each touch and returns false, so the chart
		// still receives the event for panning.
		mChart.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Share.updatePwdTime();
				Share.updateProtectTime();

				return false;
			}
		});
		chartContainer.addView(mChart);

		// The warning appears at most once per arming, because the flag is cleared whether or not
		// a negative day was found.
		if(Share.s_MinusShow)
		{
			if(nFirstMinusId != -1)
			{
				String message = "Cash on hand balance can go below 0 at around " + mydate[nFirstMinusId] + " !" ;
				CustomDailog.showAlertDialog(this, "Warning", message);
			}
			Share.s_MinusShow = false;	
		}
	}

	/**
	 * Returns 380 date strings: index 0 is Share.Date as stored and index i is i days later. When
	 * Share.Date is null, the later days count from now and index 0 stays null. Building the
	 * labels also reloads balance_data and the week bar.
	 */
	@SuppressLint("SimpleDateFormat") private String[] getXLabels()
			throws ParseException {

		Date temp;

		String mydate[] = new String[380];

		DateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();

		if(Share.Date == null)
			temp = new Date();
		else
			temp = myFormat.parse(Share.Date);

		calendar.setTime(temp);
		for (int i = 1; i < 380; i++) {

			calendar.add(Calendar.DATE, 1);
			Date newDate = calendar.getTime();
			String date = myFormat.format(newDate);	
			mydate[0] = Share.Date;
			mydate[i] = date;
		}
		getgraphdatanew(mydate);
		removeViewsFromWeekBar();
		getweekscrollnew(mydate);
		return mydate;

	}

	private void removeViewsFromWeekBar() 
	{
		if (ll_week != null) 
		{
			ll_week.removeAllViews();
		}
	}

	/**
	 * Fills balance_data with one value per day. When the first summary row's date equals
	 * mydate[0], day i's values are fetched by mydate[i]; otherwise the date of summary row i is
	 * used. Values are appended to balance_list and slot i takes the i-th value collected, so
	 * slots line up with days only while each lookup returns one value. With no summary rows every
	 * slot is 0.
	 */
	private void getgraphdatanew(String mydate[]) throws ParseException 
	{
		Log.e(TAG, "getgraphdatanew");
		List<Integer> balance_list = new ArrayList<Integer>();
		balance_data = new Integer[380];

		ArrayList<BalanceModel> datafromdb_list = db.Get_Summarynew();
		if (!datafromdb_list.isEmpty()) 
		{			

			for (int i = 0; i < 380; i++) 
			{
				if (datafromdb_list.get(0).getFirst_due_date().equals(mydate[0])) 
				{
					ArrayList<Integer> graphdata_list = db.getgraphdatanew(mydate[i]);

					for (int j = 0; j < graphdata_list.size(); j++)
					{
						balance_list.add(graphdata_list.get(j));
					}

					if (i < balance_list.size()) 
					{
						balance_data[i] = balance_list.get(i);

					}

				} 
				else 
				{ 
					String newdate = datafromdb_list.get(i).getFirst_due_date();
					ArrayList<Integer> graphdata_list = db.getgraphdatanew(newdate);
					
					for (int j = 0; j < graphdata_list.size(); j++)
					{
						balance_list.add(graphdata_list.get(j));
					}

					if (i < balance_list.size())
					{
						balance_data[i] = balance_list.get(i);
					}

				}
			}
		} 
		else
		{
			for (int i = 0; i < 380; i++) 
			{
				balance_data[i] = 0;
			}
		}

	}

	/**
	 * Builds the week bar from database rows between mydate[0] and mydate[7]. Each row becomes a
	 * weekday abbreviation and its change: a row with change -30 gives Tue, a line break, then
	 * $-30.
	 */
	@SuppressLint("SimpleDateFormat") private void getweekscrollnew(String mydate[]) throws ParseException {

		db.getcurrentydatechange(Share.Date);
		List<String> bal1 = new ArrayList<String>();
		List<String> dayl = new ArrayList<String>();
		List<String> all_list = new ArrayList<String>();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatter1 = new SimpleDateFormat("EEE");
		List<WeekModel> weekdatafrom_db = db.weekday_newchange(mydate[0],mydate[7]);
		if (!weekdatafrom_db.isEmpty()) 
		{
			for (int i = 0; i < weekdatafrom_db.size(); i++) 
			{
				Date date = formatter.parse(weekdatafrom_db.get(i).getDate());
				String string = formatter1.format(date);
				int change = weekdatafrom_db.get(i).getChange();
				dayl.add(string);
				bal1.add(String.valueOf(change));
				all_list.add(dayl.get(i) + "\n$" + bal1.get(i));
				// rowweekscroll is called after each row with the growing list, adding one cell
				// per row; each cell shows the newest entry.
				rowweekscroll(all_list);
			}
		}
		else
		{
			System.out.println("HomeActivity.getweekscrollnew() emapty");
		}

	}

	/**
	 * Inflates one week cell and appends it to ll_week. The loop overwrites the text on each pass,
	 * so only the last entry counts. A one-entry list instead shows Today with Share.s_change.
	 */
	private void rowweekscroll(List<String> day) 
	{
		View v = getLayoutInflater().inflate(R.layout.row_week,null);
		TextView tv_week = (TextView) v.findViewById(R.id.tv_week);
		width =  windowManager.getDefaultDisplay().getWidth();
		for (int i = 0; i < day.size(); i++) 
		{
			if (i==0)
			{
				tv_week.setText("Today"+"\n$"+Share.s_change);

			}
			else
			{
				String tv_text = day.get(i);
				tv_week.setText(tv_text);			
			}
		}
		ll_week.addView(v);
		tv_week.setLayoutParams(new TableLayout.LayoutParams(
				0, TableLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Asks for confirmation. Yes starts Exitclass in a new task that clears the current one and is
	 * kept out of recents, then finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
		.setMessage("Are you sure you want to exit?")
		.setCancelable(false)
		.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {

				Intent relaunch = new Intent(HomeActivity.this, Exitclass.class);
				relaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(relaunch);
				finish();

			}
		}).setNegativeButton("No", null).show();
	}
	
	/**
	 * Rebuilds the forecast only for the menu screen's result (request 123) and only when
	 * Share.s_entryflag is set. The flag is cleared first so a later result does not rebuild
	 * again, and the below-zero warning is re-armed. The rebuild mirrors the one in getdialogue:
	 * progress dialog, getdatelist on a background thread, then openChart on the UI thread.
	 */
	@SuppressLint("HandlerLeak") @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 
		if (requestCode == 123 && Share.s_entryflag) 
		{ 
			Share.s_entryflag = false;
			Share.s_MinusShow = true;
			Pd = ProgressDialog.show(this, "Preparing graph...", null, true);
			Pd.setContentView(R.layout.splash_home_activity);
			TextView tv_quote = (TextView) Pd.findViewById(R.id.sp_home_tv);
			tv_quote.setText(db.getRandomQuote());
			Pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			Pd.setCancelable(false);
			Pd.show();

			final Handler handler = new Handler() { 
				@Override public void handleMessage(Message msg) {
					Pd.dismiss() ; } }; 
					
					checkUpdate = new Thread() { 
						public void run() { 
							getdatelist();
							runOnUiThread(new Runnable() 
							{ @Override public void run() { 
								try { 
									openChart(); 
									handler.sendEmptyMessage(0); 
								} catch (ParseException e) 
								{ e.printStackTrace(); } } }); 
								}; };
								checkUpdate.start(); 
			}
		super.onActivityResult(requestCode, resultCode, data);
	} 
	
}
