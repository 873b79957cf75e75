/*
 * Shows one row per date with its change and running balance. onCreate calls getcurrentydatechange
 * with Share.Date, then shows a non-cancelable progress dialog and fills the list 500 ms later
 * from getnewdetailsdata. Tapping a row stores its date and comma-split events in Share and opens
 * DateDetailsActitivy. Going back stores db.getAmount in Share.s_amount, replacing an empty result
 * with "0".
 */
package com.calvobex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DBAdapter;
import com.model.NewdetailsModel;
import com.share.Share;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailsActivitynew extends TimerActivity {

	private LinearLayout  ll_detail;
	private DBAdapter db=new DBAdapter(this);
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
	ArrayList<NewdetailsModel> detailsdata_list=new ArrayList<NewdetailsModel>();
	List<String> date_list=new ArrayList<String>();
	ProgressDialog Pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		
		initComponents();
		setRefferences();
		// Runs synchronously on the UI thread before the list is read.
		db.getcurrentydatechange(Share.Date);
		Pd = ProgressDialog.show(DetailsActivitynew.this, "",
			     "please wait...", true);
		// With cancel disabled, only Detailsdata or onDestroy removes the dialog.
		Pd.setCancelable(false);
		Pd.show();
		// The Handler posts to the main thread, so Detailsdata touches views safely. An exception
		// before its final dismiss leaves the dialog up until onDestroy.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Fill the list after a short delay, while the progress dialog shows; a screen
				// already closed is left alone
				if (isDestroyed())
					return;
				try {
					Detailsdata();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 500);
		
		
	}
	
	
	@Override
	protected void onDestroy() {
		// Covers leaving the screen before the delayed fill has run.
		Pd.dismiss();
		super.onDestroy();
	}

	private void Detailsdata()
	{
		// Clearing first means a second fill does not duplicate rows.
		ll_detail.removeAllViews();
	 
		ArrayList<NewdetailsModel> detailsdatafrom_db = db.getnewdetailsdata();  
		for (int i = 0; i < detailsdatafrom_db.size(); i++) {
			NewdetailsModel newdetailsModel=new NewdetailsModel(detailsdatafrom_db.get(i).getDate(), 
				    detailsdatafrom_db.get(i).getBalance(),  detailsdatafrom_db.get(i).getChange(), detailsdatafrom_db.get(i).getEvent());
			
			row_detaillist(i, newdetailsModel);
		}
		Pd.dismiss();
		
	}
	
	private void row_detaillist(int i, final NewdetailsModel newdetailsModel)
	{
		View v = getLayoutInflater().inflate(R.layout.row_details, null);
		
		TextView tv_events=(TextView)v.findViewById(R.id.tv_detail_events1);
		TextView tv_date=(TextView)v.findViewById(R.id.tv_detail_date);
		TextView tv_change=(TextView)v.findViewById(R.id.tv_detail_change);
		TextView tv_totalbalance=(TextView)v.findViewById(R.id.tv_detail_balance);
		
		tv_date.setText(String.valueOf(newdetailsModel.getDate()));
		// Both amounts are prefixed with the currency string resource. For example, a change of 50
		// shows as that symbol followed by "50".
		tv_change.setText(getString(R.string.dollor)+String.valueOf(newdetailsModel.getChange()));
		tv_events.setText(newdetailsModel.getEvent());
		tv_totalbalance.setText(getString(R.string.dollor)+String.valueOf(newdetailsModel.getBalance()));
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Share.updatePwdTime();
				Share.updateProtectTime();
				Share.detailsdate=newdetailsModel.getDate();
				
				// Clearing first keeps a previous tap's events from carrying over into the next
				// details screen.
				Share.s_event.clear();
				// The split does not trim: "Rent, Salary" yields "Rent" and " Salary", and the
				// leading space is passed on to getdatedetails.
				String[] items = newdetailsModel.getEvent().split(",");
				for (int i=0; i<items.length;i++) {
					Share.s_event.add(items[i]);
				}
				Intent intent= new Intent(DetailsActivitynew.this,DateDetailsActitivy.class);
				startActivity(intent);
			}
		});

		ll_detail.addView(v);
		
		
	}
	
	private void initComponents() {
		TextView tv_headertitle = (TextView) findViewById(R.id.tv_headertitle);
		tv_headertitle.setText("Calendar");
		
		TextView tv_l_headertext = (TextView) findViewById(R.id.tv_l_headertext);
		tv_l_headertext.setVisibility(View.VISIBLE);
		tv_l_headertext.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_header_back, 0, 0, 0);
		
		tv_l_headertext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Share.updatePwdTime();
				Share.updateProtectTime();
				onBackPressed();
			}
		});
	}
	
	private void setRefferences()
	{
	
		ll_detail=(LinearLayout)findViewById(R.id.ll_menulist1);
		
	}
	
	
	@Override
	public void onBackPressed() {
		Share.updatePwdTime();
		Share.updateProtectTime();
		// Readers of Share.s_amount get "0" rather than an empty string when the database returns
		// nothing.
		Share.s_amount=db.getAmount();
		if(Share.s_amount.isEmpty()) {
			Share.s_amount="0";
		}
		super.onBackPressed();
	}

}
