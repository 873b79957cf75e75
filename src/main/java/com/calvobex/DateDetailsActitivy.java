/*
 * Lists the database items behind the events of the date tapped on the calendar screen.
 * DetailsActivitynew fills Share.s_event and Share.detailsdate before starting this activity, so
 * both must be set first. Each event name is queried separately, and one inflated row per item is
 * appended to a vertical layout under a header showing the date.
 */
package com.calvobex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DBAdapter;
import com.model.Model;
import com.share.Share;

import java.util.ArrayList;
import java.util.List;

public class DateDetailsActitivy extends TimerActivity {

	DBAdapter db = new DBAdapter(this);
	LinearLayout ll_datedetails;
	private Intent i;
	List<Model> menulistfromdb;
	ArrayList<Model> menu_list = new ArrayList<Model>();
	String event;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datedetails);
		
		ll_datedetails=(LinearLayout)findViewById(R.id.ll_datedetails);
		
		// One getdatedetails query runs per event name. Rows from all events accumulate in the
		// layout in event order, then in database order.
		for(int i=0;i<Share.s_event.size();i++)
		{
			event=Share.s_event.get(i);
			menulistfromdb = db.getdatedetails(event);
		    Log.e("TAG", "menu_list"+menulistfromdb);
			// Clearing per event keeps index j equal to the list size, so add(j, …) below appends
			// instead of throwing IndexOutOfBoundsException.
			menu_list.clear();
		for (int j = 0; j < menulistfromdb.size(); j++) {
			Model detailsmodel = new Model();
			detailsmodel.setItem_name(menulistfromdb.get(j).getItem_name());
			detailsmodel.setAmount(menulistfromdb.get(j).getAmount());
			detailsmodel.setType(menulistfromdb.get(j).getType());
			detailsmodel.setFrequency(menulistfromdb.get(j).getFrequency());
			detailsmodel.setDescription(menulistfromdb.get(j).getDescription());
			menu_list.add(j, menulistfromdb.get(j));
			// The row is built from the database model just stored, not from the detailsmodel
			// copy.
			rowgetdatedetails(j, menu_list.get(j));
		}
		}
		initComponents();
		
	}
	
	private void initComponents() {
		TextView tv_headertitle = (TextView) findViewById(R.id.tv_headertitle);
		// String.valueOf prints "null" if no date was stored before this screen opened.
		tv_headertitle.setText(String.valueOf(Share.detailsdate));
		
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

	
	private void rowgetdatedetails(int i, Model detailsmodel) {
		
		// Inflating with no parent drops the row root's layout params, so addView gives it the
		// LinearLayout defaults.
		View v = getLayoutInflater().inflate(R.layout.row_datedetails, null);
		
		TextView tv_itemname=(TextView)v.findViewById(R.id.tv_datedetails_itemname);
		TextView tv_amount=(TextView)v.findViewById(R.id.tv_datedetails_amount);
		TextView tv_type=(TextView)v.findViewById(R.id.tv_datedetails_type);
		TextView tv_frequency=(TextView)v.findViewById(R.id.tv_datedetails_frequency);
		TextView tv_description=(TextView)v.findViewById(R.id.tv_datedetails_description);
		
		tv_itemname.setText(detailsmodel.getItem_name());
		tv_amount.setText(detailsmodel.getAmount());
		tv_type.setText(detailsmodel.getType());
		tv_frequency.setText(detailsmodel.getFrequency());
		tv_description.setText(detailsmodel.getDescription());
		
		ll_datedetails.addView(v);
		
	}
	
}
