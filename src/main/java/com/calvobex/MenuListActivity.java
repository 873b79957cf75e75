/*
 * Shows the stored recurring items as tappable rows, puts a stored password in front of adding and
 * editing them, and projects a day-by-day balance table from those items. onCreate builds the
 * header, fills the list from DBAdapter and wires a daily-quote checkbox whose state is saved in
 * the database. The add and edit screens are opened for results with request codes 125 and 126,
 * and a set Share.s_entryflag on return triggers a reload. getdatelist builds 380 dates after
 * Share.S_detailsDate and hands them to getDetailsdata. getDetailsdata expands each item into
 * dated income or expense events, rewrites the details table and moves on to HomeActivity.
 * Password and protect timers in Share are refreshed on most user actions.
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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DBAdapter;
import com.model.Menu_listmodel;
import com.share.Share;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * State shared with other screens goes through static fields of Share, not intent extras: the
 * password timers, the entry flag, the selected item, and the amounts and dates.
 */
public class MenuListActivity extends TimerActivity {
	ProgressDialog Pd;
	private Context ctx;
	private Intent intent;
	
	SharedPreferences preferences;

	CheckBox daily_switch;
	TextView quoteview;

	private LinearLayout ll_list;
	/**
	 * Rebuilt by getList, in the same database order as the rows added to ll_list.
	 */
	private ArrayList<Menu_listmodel> menu_list = new ArrayList<Menu_listmodel>();   //menulist shows
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Filled by getdatelist with 380 consecutive days. getDetailsdata writes one table row per
	 * entry and takes the last entry as the end of the projection.
	 */
	List<String> date_list = new ArrayList<String>();
	DBAdapter db = new DBAdapter(this);
	ArrayList<String> f_date_list=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		// setRefferences must run before getList, because getList clears and fills ll_list.
		initComponents();
		setRefferences();
		getList();

		ctx = MenuListActivity.this;

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		daily_switch = (CheckBox) findViewById(R.id.cb_r_dailyquote);

		quoteview = (TextView) findViewById(R.id.quote_text_pane);

		// The checkbox state is kept in the database, so the quote pane follows the last saved
		// choice.
		boolean temp_switch = db.getDaily_Switch();
		if (temp_switch) {
			quoteview.setText(db.getRandomQuote());
		} else {
			quoteview.setText("");
		}

		// The box is set before its listener is attached, so this first setChecked neither writes
		// back to the database nor fetches another quote.
		daily_switch.setChecked(temp_switch);
		daily_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						db.updateDaily_Switch(isChecked); // switch condition
															// store in
															// database
						if (isChecked) {
							quoteview.setText(db.getRandomQuote());
						} else {
							quoteview.setText("");
						}
					}
				});
	}

	/**
	 * Replaces this screen with the setup wizard. Because of finish, this screen leaves the back
	 * stack and no result comes back here.
	 */
	public void OnProfileSetupWizard(View v) {

		Intent intent = new Intent(this, setupwizard1activity.class);
		startActivity(intent);
		finish();
	}

	private void setRefferences() {
		ll_list = (LinearLayout) findViewById(R.id.ll_menulist);
	}

	/**
	 * Sets up the header: the left text acts as back, and the right plus opens the add screen
	 * behind the password check.
	 */
	private void initComponents() {

		((TextView) findViewById(R.id.tv_headertitle)).setText("Profile"); // Header

		final TextView tv_l_headertext = (TextView) findViewById(R.id.tv_l_headertext);
		tv_l_headertext.setVisibility(View.VISIBLE);
		tv_l_headertext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_header_back,
				0, 0, 0);

		TextView tv_r_headetext = (TextView) findViewById(R.id.tv_r_headetext1);
		tv_r_headetext.setVisibility(View.VISIBLE);
		tv_r_headetext.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.ic_menu_header_plus, 0);

		tv_r_headetext.setOnClickListener(new View.OnClickListener() {
			// Three paths lead to the add screen (request 125). With no stored password the user
			// first registers one. With a stored password and Share.isNeedPwd true the user must
			// enter it. Otherwise the screen opens directly.
			public void onClick(View v) {
				Share.updatePwdTime();
				final String pwd = db.getPwd();
				if (pwd.length() != 0) {
					if (Share.isNeedPwd()) {
						AlertDialog.Builder alert = new AlertDialog.Builder(MenuListActivity.this);
						final EditText input = new EditText(MenuListActivity.this);
						input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						alert.setTitle("Enter password");
						alert.setView(input);
						alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Share.updatePwdTime();
								Share.updateProtectTime();
								// Plain string comparison with the stored value. On a match,
								// Share.enteredPwd records the entry before the add screen opens.
								if (input.getText().toString().equals(pwd)) {
									Share.enteredPwd();
										intent = new Intent(ctx, MenuItemAddActivity.class);
										startActivityForResult(intent, 125);
								} else {
									CustomDailog.showAlertDialog(
											MenuListActivity.this, "Message",
											"Incorrect passwrod!");
								}
							}
						});
						alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Share.updatePwdTime();
								Share.updateProtectTime();
							}
						});
						AlertDialog dlg = alert.create();
						dlg.show();
					} else {
						intent = new Intent(ctx, MenuItemAddActivity.class);
						startActivityForResult(intent, 125);
					}
				} else {
					View makePwdView = LayoutInflater.from(MenuListActivity.this).inflate(R.layout.make_pwd, null);
					final EditText et_pass1 = (EditText) makePwdView.findViewById(R.id.edtPass1);
					final EditText et_pass2 = (EditText) makePwdView.findViewById(R.id.edtPass2);
					AlertDialog dlg = new AlertDialog.Builder(MenuListActivity.this)
						.setIconAttribute(android.R.attr.alertDialogIcon)
		                .setTitle("Register password")
		                .setView(makePwdView)
		                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	Share.updatePwdTime();
		                		Share.updateProtectTime();
		                    	String strPass1 = et_pass1.getText().toString();
		                    	String strPass2 = et_pass2.getText().toString();
		                    	// Both fields must match and hold at least 4 characters; a
		                    	// 4-character password passes, since only a length below 4 is
		                    	// refused. Share.updatePwd stores it through db before the add
		                    	// screen opens.
		                    	if(strPass1.equals(strPass2)) {
		                    		if(strPass1.length() < 4) {
		                    			CustomDailog.showAlertDialog(MenuListActivity.this, "Message", "Password should be more than 4 characters.");
		                    		} else {
		                    			Share.updatePwd(db, strPass1);
		                    			intent = new Intent(ctx, MenuItemAddActivity.class);
										startActivityForResult(intent, 125);
		                    		}
		                    	} else {
		                			CustomDailog.showAlertDialog(MenuListActivity.this, "Message", "Please make sure that you entered a correct password.");
		                    	}
		                    }
		                })
		                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	Share.updatePwdTime();
	                			Share.updateProtectTime();
		                    }
		                })
		                .create();
		            dlg.show();
				}
				
			}
		});
		tv_l_headertext.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Share.updatePwdTime();
						Share.updateProtectTime();
						// Reports RESULT_OK to the caller only when Share.s_entryflag is set;
						// onBackPressed follows the same rule.
						if (Share.s_entryflag) {
							setResult(RESULT_OK);
						} else {
							setResult(RESULT_CANCELED);
						}
						finish();
					}
				});
	}

	/**
	 * Clears both the model list and the row views first, so calling it again after an add or edit
	 * adds no duplicate rows. Each database row is copied field by field into a fresh model and
	 * rendered in database order.
	 */
	private void getList() {

		menu_list.clear();
		ll_list.removeAllViews();

		ArrayList<Menu_listmodel> menulistfromdb = db.Get_MenulistData();
		for (int i = 0; i < menulistfromdb.size(); i++) {
			Menu_listmodel menulistmodel = new Menu_listmodel();

			menulistmodel.setId(menulistfromdb.get(i).getId());
			menulistmodel.setItem_name(menulistfromdb.get(i).getItem_name());
			menulistmodel.setAmount(menulistfromdb.get(i).getAmount());
			menulistmodel.setType(menulistfromdb.get(i).getType());
			menulistmodel.setFrequency(menulistfromdb.get(i).getFrequency());
			menulistmodel.setFirst_due_date(menulistfromdb.get(i)
					.getFirst_due_date());
			menulistmodel.setDescription(menulistfromdb.get(i)
					.getDescription());
			menu_list.add(menulistmodel);
			row_menulist(menu_list.get(i), i);
		}
	}

	private void row_menulist(final Menu_listmodel menu_listmodel, int index) {

		View v = getLayoutInflater().inflate(R.layout.row_list, null);

		TextView tv_itemname = (TextView) v.findViewById(R.id.tv_row_itemname);
		TextView tv_amount = (TextView) v.findViewById(R.id.tv_row_amount);
		TextView tv_type = (TextView) v.findViewById(R.id.tv_row_type);
		TextView tv_frequency = (TextView) v.findViewById(R.id.tv_row_frequency);
		TextView tv_first_due_date = (TextView) v.findViewById(R.id.tv_row_first_due_date);

		tv_itemname.setText(menu_listmodel.getItem_name());
		tv_amount.setText(String.valueOf(menu_listmodel.getAmount()));
		tv_type.setText(menu_listmodel.getType());
		tv_type.setTextColor(Color.BLACK);
		tv_frequency.setText(menu_listmodel.getFrequency());
		tv_frequency.setTextColor(Color.BLACK);
		tv_first_due_date.setText(menu_listmodel.getFirst_due_date());
		tv_first_due_date.setTextColor(Color.BLACK);

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Share.updatePwdTime();
				// The tapped item goes into Share before any dialog, so it is set on every path
				// that leads to the edit screen (request 126).
				Share.s_menulistmodel=menu_listmodel;
				final String pwd = db.getPwd();
				if (pwd.length() != 0) {
					// Same three-way password check as the add button, but it opens the edit
					// screen.
					if (Share.isNeedPwd()) {
						AlertDialog.Builder alert = new AlertDialog.Builder(MenuListActivity.this);
						final EditText input = new EditText(MenuListActivity.this);
						input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						alert.setTitle("Enter password");
						alert.setView(input);
						alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Share.updatePwdTime();
								Share.updateProtectTime();
								if (input.getText().toString().equals(pwd)) {
									Share.enteredPwd();
									Intent i = new Intent(MenuListActivity.this,
											MenuItemEditActivity.class);
									startActivityForResult(i, 126);
								} else {
									CustomDailog.showAlertDialog(
											MenuListActivity.this, "Message",
											"Incorrect passwrod!");
								}
							}
						});
						alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Share.updatePwdTime();
								Share.updateProtectTime();
							}
						});
						AlertDialog dlg = alert.create();
						dlg.show();
					} else {
						Intent i = new Intent(MenuListActivity.this,
								MenuItemEditActivity.class);
						startActivityForResult(i, 126);
					}
				} else {
					View makePwdView = LayoutInflater.from(MenuListActivity.this).inflate(R.layout.make_pwd, null);
					final EditText et_pass1 = (EditText) makePwdView.findViewById(R.id.edtPass1);
					final EditText et_pass2 = (EditText) makePwdView.findViewById(R.id.edtPass2);
					AlertDialog dlg = new AlertDialog.Builder(MenuListActivity.this)
						.setIconAttribute(android.R.attr.alertDialogIcon)
		                .setTitle("Register password")
		                .setView(makePwdView)
		                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	Share.updatePwdTime();
		                		Share.updateProtectTime();
		                    	String strPass1 = et_pass1.getText().toString();
		                    	String strPass2 = et_pass2.getText().toString();
		                    	if(strPass1.equals(strPass2)) {
		                    		if(strPass1.length() < 4) {
		                    			CustomDailog.showAlertDialog(MenuListActivity.this, "Message", "Password should be more than 4 characters.");
		                    		} else {
		                    			Share.updatePwd(db, strPass1);
		                    			db.updatePwd(strPass1);
		                    			Intent i = new Intent(MenuListActivity.this,
												MenuItemEditActivity.class);
										startActivityForResult(i, 126);
		                    		}
		                    	} else {
		                			CustomDailog.showAlertDialog(MenuListActivity.this, "Message", "Please make sure that you entered a correct password.");
		                    	}
		                    }
		                })
		                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	Share.updatePwdTime();
	                			Share.updateProtectTime();
		                    }
		                })
		                .create();
		            dlg.show();
				}
			}
		});
		ll_list.addView(v);
	}
	

	
	@Override
	public void onBackPressed() {
		Share.updatePwdTime();
		Share.updateProtectTime();
		if (Share.s_entryflag) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	/**
	 * Steps one day before each add, so the list holds the 380 days after Share.S_detailsDate but
	 * not that date itself. For 2024-01-01 the list runs from 2024-01-02 to 2025-01-15. If the
	 * date cannot be parsed, the exception is only logged and nothing is rebuilt; a ParseException
	 * from getDetailsdata is caught the same way.
	 */
	protected void getdatelist() {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(df.parse(Share.S_detailsDate));
			date_list.clear();
			for (int i = 0; i < 380; i++) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				String formattedDate = df.format(calendar.getTime());
				date_list.add(formattedDate);				
			}	
			getDetailsdata(date_list);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * One dated balance change from a single item: change is the signed amount, and name is the
	 * item name that is joined into that day's event list.
	 */
	private class EventType {
		Date date;
		int change;
		String name;		
	}
	    
	/**
	 * The starting balance is Share.s_amount, or 0 if it is not an integer. Each item is expanded
	 * into dated events up to the last date. Then each date gets one row holding the running
	 * balance, the day's net change and the comma-joined event names.
	 */
	private void getDetailsdata(List<String> dates) throws ParseException {

		int balance = 0;
		try {
			balance = Integer.valueOf(Share.s_amount); //walletamount
		} catch (NumberFormatException ex) {
			    ex.printStackTrace();
		} 
		
		ArrayList<Menu_listmodel> alldatafrom_db = db.Get_MenulistData();
		if(!alldatafrom_db.isEmpty()){
			// Both branches empty the table before inserting, so each run leaves exactly one row
			// per date in date_list.
			db.truncteTable();
			ArrayList<EventType> eventList[] = new ArrayList[alldatafrom_db.size()];

			// The stepping loops run up to and including this date.
			Date enddate = df.parse(date_list.get(date_list.size() - 1));
			Calendar end = Calendar.getInstance();
			end.setTime(enddate);
			int i;
			for (i = 0; i < alldatafrom_db.size(); i++) {
				eventList[i] = new ArrayList<EventType>();
				int sign;
				// Only the exact type "Income" adds; any other type string subtracts the amount.
				if (alldatafrom_db.get(i).getType().equals("Income"))
					sign = 1;
				else
					sign = -1;
				// The first due date is parsed with df. A value in another format throws a
				// ParseException, which goes back to getdatelist.
				Date startdate = df.parse(alldatafrom_db.get(i).getFirst_due_date());
				Calendar start = Calendar.getInstance();
				start.setTime(startdate);
				// Here 'first day' is start. Just step from first day to end
				// day.
				if (alldatafrom_db.get(i).getFrequency().equals("Weekly")) {
					Date date2 = start.getTime();						
					// Runs while start is on or before end, so an occurrence on the last date is
					// included. A first due date after end yields no events, and a frequency other
					// than the five matched here yields none either.
					while (!start.after(end)) {
						// Events dated before Share.Date are skipped, but stepping goes on. A
						// first due date in the past therefore still yields every occurrence from
						// Share.Date onward. The other frequencies use the same rule.
						if(date2.before(df.parse(Share.Date))){
							
						}else{
							EventType ev = new EventType();
							ev.date = date2;
							// The amount must be an integer string; otherwise Integer.parseInt
							// throws NumberFormatException, which this method does not catch.
							ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
							ev.name = alldatafrom_db.get(i).getItem_name();
							eventList[i].add(ev);
						}
						start.add(Calendar.DATE, 7); // Jump 7 days
						date2 = start.getTime();
					}					
				} else if (alldatafrom_db.get(i).getFrequency().equals("Fortnightly")) {
					Date date2 = start.getTime();	
					
					while (!start.after(end)) {
						if(date2.before(df.parse(Share.Date))){
							
						}else{
							EventType ev = new EventType();
							ev.date = date2;
							ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
							ev.name = alldatafrom_db.get(i).getItem_name();
							eventList[i].add(ev);
						}
						start.add(Calendar.DATE, 14); // Jump 14 days
						date2 = start.getTime();
					}
				} else if (alldatafrom_db.get(i).getFrequency().equals("Monthly")) {						
					int d = start.get(Calendar.DAY_OF_MONTH); // each month step same date. note:Day of month!
					Date date2 = start.getTime();
					while (!start.after(end)) {
						if(date2.before(df.parse(Share.Date))){
							
						}else{
							EventType ev = new EventType();
							ev.date = date2;
							ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
							ev.name = alldatafrom_db.get(i).getItem_name();
							eventList[i].add(ev);
						}
						int y = start.get(Calendar.YEAR);
						// Month is taken 1-based and advanced by hand; December wraps to January
						// of the next year.
						int m = start.get(Calendar.MONTH) + 1;
						if (m == 12) {
							y++; // Next year
							m = 1; // January
						} else
							m++;

						start.set(y, m - 1, 1); // we do this just to get max dayofmonth!
						
						// Example: a first due date of 2024-01-31 keeps d at 31. February 2024 has
						// 29 days, so the next event is 2024-02-29. March then goes back to
						// 2024-03-31, because d itself is never reduced.
						int md = start.getActualMaximum(Calendar.DAY_OF_MONTH);

						// if end-date is 31, and next month has only 30 days,
						// then set to last day of month!
						int dd = d;
						if (md < dd)
							dd = md;
						start.set(Calendar.DATE, dd);
						// set(y, m - 1, 1) and set(DATE) leave the time of day as it was, so start
						// stays at midnight and the later equals checks still match.
						date2 = start.getTime();
						}	
					} else if (alldatafrom_db.get(i).getFrequency()
							.equals("Quarterly")) {
						int d = start.get(Calendar.DAY_OF_MONTH); // each month step same date. note:Day of month!
						Date date2 = start.getTime();						
						while (!start.after(end)) {
							if (date2.before(df.parse(Share.Date))) {

							} else {
								EventType ev = new EventType();
								ev.date = date2;
								ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
								ev.name = alldatafrom_db.get(i).getItem_name();
								eventList[i].add(ev);
							}
							int y = start.get(Calendar.YEAR);
							int m = start.get(Calendar.MONTH) + 1;
							// Example: 2024-11-30 gives m = 11 + 3 = 14, which wraps to February
							// 2025. That month has 28 days, so the event falls on 2025-02-28, and
							// the next one on 2025-05-30.
							m += 3; // Jump 3 months

							if (m > 12) {
								y++; // Next year
								m -= 12;
							}

							start.set(y, m - 1, 1);

							int md = start.getActualMaximum(Calendar.DAY_OF_MONTH);

							// if end-date is 31, and next quarter has only 30 days,
							// then set to last day of month!
							int dd = d;
							if (md < dd)
								dd = md;
							start.set(Calendar.DATE, dd);
							date2 = start.getTime();
						}

					} else if (alldatafrom_db.get(i).getFrequency().equals("Yearly")) {						
						Date date2 = start.getTime();
						while (!start.after(end)) {
							if(date2.before(df.parse(Share.Date))){
								
							}else{
								EventType ev = new EventType();
								ev.date = date2;
								ev.change = Integer.parseInt(alldatafrom_db.get(i).getAmount()) * sign;
								ev.name = alldatafrom_db.get(i).getItem_name();
								eventList[i].add(ev);
							}
							// Calendar.add with YEAR moves a 29 February start to 28 February in a
							// non-leap year, and later steps continue from the 28th.
							start.add(Calendar.YEAR, 1); // Jump 12 months
							date2 = start.getTime();
						}
					}
			}
		
			// Each day scans every item's events. The break after a match allows at most one event
			// per item per day, and removing the matched event makes later scans shorter. Example:
			// with a starting balance of 500, a day with Income 200 named Pay and an expense 50
			// named Rent gets balance 650, change 150 and names "Pay,Rent", in item order.
			for (int index = 0; index < date_list.size(); index++) {
				String date = date_list.get(index);
				Date cDate = df.parse(date);
				int change = 0;
				String eventNames = "";
				for (i = 0; i < eventList.length; i++) {
					for (int j = 0; j < eventList[i].size(); j++) {
						EventType ev = eventList[i].get(j);
						if (cDate.equals(ev.date)) {
							balance += ev.change;
							change += ev.change;
							if (!eventNames.isEmpty()) {
								eventNames += ",";
							}
							eventNames += ev.name;
							eventList[i].remove(j);
							break;
						}
					}
				}
				// The balance carries over from day to day, so a day with no event stores the last
				// balance with change 0 and empty names.
				db.insert_detailsdata2(date, balance, change, eventNames);
			}
		} else {
			// With no items the table is rebuilt too, each day holding the cash on hand.
			db.truncteTable();
			for (String date : date_list)
				db.insert_detailsdata2(date, balance, 0, "");
		}
		// Share.s_amount is reset from Share.s_f_amount, and this screen is replaced by
		// HomeActivity.
		Share.s_amount = Share.s_f_amount;
		Intent intent = new Intent(this, HomeActivity.class);
	    finish();
		startActivity(intent);     
		
	}


	/**
	 * Reloads the list only for the add (125) and edit (126) requests, and only when
	 * Share.s_entryflag is set; resultCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		if ((requestCode == 125 || requestCode == 126) && Share.s_entryflag) {
			getList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
