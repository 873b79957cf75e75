/*
 * Checks the day list that the details screen builds from the forecast, and the day screen that a
 * row opens. A weekly pay of 200 starting today and a monthly rent of 500 first due 31 days ago
 * are stored with 1000 cash. Day 0 then shows only the pay and day 1 shows nothing. The rent day
 * is found by searching the list, and its items are compared with what was stored.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEachDayAndOpensTheItemsOfADay() {
		String today = ProfileTest.daysAgo(0);
		HomeActivity home = AppDriver.homeWithCash("1000", new String[]{"Pay", "200", "Income", "Weekly", today},
				new String[]{"Rent", "500", "Expense", "Monthly", ProfileTest.daysAgo(31)});
		home.findViewById(R.id.tv_home_details).performClick();
		DetailsActivitynew calendar = AppDriver.opened(home, DetailsActivitynew.class);
		// Lets 600 ms pass on the main looper so that work scheduled within that time has run
		// before the rows are counted.
		AppDriver.idleFor(600);

		LinearLayout days = calendar.findViewById(R.id.ll_menulist1);
		// One row per forecast day, the same count that tbl_details holds.
		assertEquals(380, days.getChildCount());
		DBAdapter db = AppDriver.db(calendar);
		db.getnewdetailsdata();
		// The rows are read a second time, and that read must still return exactly 380 days.
		assertEquals(380, db.getnewdetailsdata().size());
		assertEquals(today, text(days.getChildAt(0), R.id.tv_detail_date));
		assertEquals("$200", text(days.getChildAt(0), R.id.tv_detail_change));
		assertEquals("Pay", text(days.getChildAt(0), R.id.tv_detail_events1));
		// 1000 cash plus today's 200 pay gives 1200, and day 1, with no entry, keeps it.
		assertEquals("$1200", text(days.getChildAt(0), R.id.tv_detail_balance));
		assertEquals("$0", text(days.getChildAt(1), R.id.tv_detail_change));
		assertEquals("", text(days.getChildAt(1), R.id.tv_detail_events1));
		assertEquals("$1200", text(days.getChildAt(1), R.id.tv_detail_balance));

		LinearLayout rentDay = null;
		for (int i = 0; i < days.getChildCount() && rentDay == null; i++) {
			if (text(days.getChildAt(i), R.id.tv_detail_events1).contains("Rent"))
				rentDay = (LinearLayout) days.getChildAt(i);
		}
		rentDay.performClick();
		DateDetailsActitivy day = AppDriver.opened(calendar, DateDetailsActitivy.class);
		assertEquals(text(rentDay, R.id.tv_detail_date), ((TextView) day.findViewById(R.id.tv_headertitle)).getText().toString());
		LinearLayout items = day.findViewById(R.id.ll_datedetails);
		// The day screen shows one row per comma-separated name. Pay was stored first, so if both
		// fall on this day the names read Pay,Rent and Rent is still the last row.
		int count = text(rentDay, R.id.tv_detail_events1).split(",").length;
		assertEquals(count, items.getChildCount());
		android.view.View rent = items.getChildAt(count - 1);
		assertEquals("Rent", text(rent, R.id.tv_datedetails_itemname));
		assertEquals("500", text(rent, R.id.tv_datedetails_amount));
		assertEquals("Expense", text(rent, R.id.tv_datedetails_type));
		assertEquals("Monthly", text(rent, R.id.tv_datedetails_frequency));
		assertEquals("Rent", text(rent, R.id.tv_datedetails_description));
	}
}
