/*
 * Asks whether the user pays for accommodation and routes the wizard: yes opens the accommodation
 * detail step, and no skips to the food step. getSelectedOption turns the two radio buttons into
 * 0, 1 or 2, and OnNextAccommodation acts on that number. Checking either answer fires a click on
 * the Next container.
 */
package com.calvobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class setupwizard_accommodation_activity extends Activity implements RadioGroup.OnCheckedChangeListener
{
	TextView tv_terms;
	RadioButton yes_option;
	RadioButton No_option;
	RadioGroup radioGroup=null;
	LinearLayout llNext=null;
	/**
	 * 0 means neither answer is checked and only shows a toast. The default branch is never
	 * reached, since getSelectedOption returns nothing else.
	 */
	public void OnNextAccommodation(View v)
	{
		switch (getSelectedOption()) 
		{
			case 0:
			{
				Toast.makeText(getApplicationContext(), "You must select yes or No option.", Toast.LENGTH_SHORT).show();
				break;
			}
			case 1:
			{
				Intent intent=new Intent(this, setupwizard_ac_detail_activity.class);
				startActivity(intent);
				break;
			}
			case 2:
			{
				Intent intent=new Intent(this, setupwizard_food_activity.class);
				startActivity(intent);
				break;
			}
			default:
				break;
		}
	}
	public void OnPrevAccommodation(View v)
	{
		finish();
	}
	/**
	 * No is tested last, so it decides the result if both buttons report checked.
	 */
	public int getSelectedOption()
	{
		int nIndex=0;
		if(yes_option.isChecked())
		{
			nIndex=1;
		}
		if(No_option.isChecked())
		{
			nIndex=2;
		}
		return nIndex;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupwizard_accommodation_activity);
		tv_terms=(TextView)findViewById(R.id.tv_terms_wizard_accommodation);
		tv_terms.setText("Do you pay for your accommodation (place to live)?");
		tv_terms.setTextSize(25);
		llNext		 = (LinearLayout) findViewById(R.id.ll_next);
		radioGroup=(RadioGroup)findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(this);
		yes_option=(RadioButton)findViewById(R.id.radio_accom_yes);
		No_option=(RadioButton)findViewById(R.id.radio_accom_No);
			
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// NO_ID comes when the group is cleared, which must not count as an answer.
		if(checkedId != View.NO_ID)
		{
			llNext.performClick();
		}
	}
}
