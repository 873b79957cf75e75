/*
 * Robolectric tests of the home screen, started through AppDriver so the cash prompt appears as it
 * does on first use. They check that an empty answer asks again and that the cash is stored. They
 * check that 380 forecast days are written to tbl_details and drawn, and that the week bar is
 * filled. They also cover the below-zero warning, the password gate in front of changing the cash,
 * and the exit confirmation.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DBAdapter;
import com.model.NewdetailsModel;
import com.share.Exitclass;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Uses the same yyyy-MM-dd form as the stored dates, so a formatted day compares directly with
	 * NewdetailsModel.getDate().
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	private static String today() {
		return DAY.format(Calendar.getInstance().getTime());
	}

	private static String balanceText(HomeActivity home) {
		return ((TextView) home.findViewById(R.id.tv_home_cashbankbalance)).getText().toString();
	}

	private static void tapBalance(HomeActivity home) {
		home.findViewById(R.id.tv_home_cashbankbalance).performClick();
		AppDriver.idle();
	}

	@Test
	public void firstVisitStoresTheCashAndForecastsTheYear() {
		HomeActivity home = AppDriver.home();
		DBAdapter db = AppDriver.db(home);
		// Both entries start today: pay repeats every 7 days, and rent falls on today's day of
		// each month.
		db.insert_data("Pay", "200", "Income", "Weekly", today(), "Pay");
		db.insert_data("Rent", "500", "Expense", "Monthly", today(), "Rent");

		AlertDialog asked = AppDriver.dialog();
		// An empty answer stores nothing and brings up a fresh prompt, so the showing dialog is a
		// different object.
		AppDriver.answer("");
		assertNotSame(asked, AppDriver.dialog());
		assertTrue(AppDriver.dialog().isShowing());
		assertEquals("", db.getAmount());

		AppDriver.answer("1000");
		ViewGroup graph = home.findViewById(R.id.ll_graph);
		AppDriver.idleUntil(() -> graph.getChildCount() > 0);
		assertEquals("1000", db.getAmount());
		assertEquals("Cash on hand: $1000", balanceText(home));

		ArrayList<NewdetailsModel> days = db.getnewdetailsdata();
		assertEquals(380, days.size());
		XYSeries line = ((GraphicalView) graph.getChildAt(0)).getDataset().getSeriesAt(0);
		assertEquals(380, line.getItemCount());
		Calendar day = Calendar.getInstance();
		int dueDay = day.get(Calendar.DAY_OF_MONTH);
		int balance = 1000;
		// Rebuilds the forecast on its own terms. Day i is a payday when i is a multiple of 7.
		// Rent falls on today's day of the month, held to the month's last day, so a due day of 31
		// falls on the 30th in a 30-day month.
		for (int i = 0; i < 380; i++) {
			boolean payday = i % 7 == 0;
			boolean rentday = day.get(Calendar.DAY_OF_MONTH) == Math.min(dueDay, day.getActualMaximum(Calendar.DAY_OF_MONTH));
			// On day 0 both fall, so the change is 200 - 500 = -300 and the balance becomes 700.
			int change = (payday ? 200 : 0) - (rentday ? 500 : 0);
			balance += change;
			NewdetailsModel stored = days.get(i);
			assertEquals(DAY.format(day.getTime()), stored.getDate());
			// The date is the assertion message, so a failure names the day that drifted.
			assertEquals(stored.getDate(), change, stored.getChange());
			assertEquals(stored.getDate(), balance, stored.getBalance());
			assertEquals(payday && rentday ? "Pay,Rent" : payday ? "Pay" : rentday ? "Rent" : "", stored.getEvent());
			// The chart's first series plots the balance, with point i being day i, compared with
			// a delta of 0.
			assertEquals(balance, line.getY(i), 0);
			day.add(Calendar.DATE, 1);
		}

		LinearLayout week = home.findViewById(R.id.ll_week);
		// Eight cells: today plus the seven days after it.
		assertEquals(8, week.getChildCount());
		// Today's cell carries the -300 from the pay and the rent above.
		assertEquals("Today\n$-300", ((TextView) week.getChildAt(0)).getText().toString());
		Calendar nextWeek = Calendar.getInstance();
		nextWeek.add(Calendar.DATE, 7);
		// Seven days on is the next payday and carries no rent, so the cell shows the weekday's
		// short name over $200.
		assertEquals(new SimpleDateFormat("EEE").format(nextWeek.getTime()) + "\n$200",
				((TextView) week.getChildAt(7)).getText().toString());
	}

	@Test
	public void withNoItemsEachDayHoldsTheCash() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		ArrayList<NewdetailsModel> days = AppDriver.db(home).getnewdetailsdata();
		assertEquals(380, days.size());
		XYSeries line = ((GraphicalView) ((ViewGroup) home.findViewById(R.id.ll_graph)).getChildAt(0)).getDataset().getSeriesAt(0);
		for (int i = 0; i < 380; i++) {
			// With no entries, every day keeps the 1000 cash, both in storage and on the chart.
			assertEquals(1000, days.get(i).getBalance());
			assertEquals(1000, line.getY(i), 0);
		}
	}

	@Test
	public void aBalanceBelowZeroIsWarned() {
		HomeActivity home = AppDriver.home();
		AppDriver.db(home).insert_data("Rent", "500", "Expense", "Monthly", today(), "Rent");

		AppDriver.answer("100");
		ViewGroup graph = home.findViewById(R.id.ll_graph);
		AppDriver.idleUntil(() -> graph.getChildCount() > 0);

		// 100 cash minus 500 rent due today drops below zero on day 0, so the warning names today.
		assertEquals("Cash on hand balance can go below 0 at around " + today() + " !", AppDriver.dialogMessage());
	}

	@Test
	public void tappingTheBalanceRegistersAPasswordThenChangesTheCash() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		DBAdapter db = AppDriver.db(home);

		tapBalance(home);
		AppDriver.registerPassword("abc", "abc");
		// Three characters are refused here, while four, as in abcd below, are accepted.
		assertEquals("Password should be more than 4 characters.", AppDriver.dialogMessage());
		tapBalance(home);
		AppDriver.registerPassword("abcd", "abce");
		assertEquals("Please make sure that you entered a correct password.", AppDriver.dialogMessage());
		// Neither refusal stored a password.
		assertEquals("", db.getPwd());

		tapBalance(home);
		AppDriver.registerPassword("abcd", "abcd");
		assertEquals("abcd", db.getPwd());
		// Once the password is registered, the next dialog asks for the new cash.
		AppDriver.answer("2500");
		// checkUpdate is the thread that rebuilds the forecast. Waiting until it has ended means
		// the stored amount and the label are final.
		AppDriver.idleUntil(() -> !home.checkUpdate.isAlive());
		assertEquals("2500", db.getAmount());
		assertEquals("Cash on hand: $2500", balanceText(home));
	}

	@Test
	public void tappingTheBalanceAsksForTheStoredPassword() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		AppDriver.db(home).updatePwd("abcd");

		tapBalance(home);
		AppDriver.answer("wrong");
		// A wrong password ends in an error message, so the next tap has to start over.
		assertEquals("Incorrect passwrod!", AppDriver.dialogMessage());

		tapBalance(home);
		AppDriver.answer("abcd");
		// The first answer unlocks, and the second is the new cash.
		AppDriver.answer("300");
		AppDriver.idleUntil(() -> !home.checkUpdate.isAlive());
		assertEquals("300", AppDriver.db(home).getAmount());
	}

	@Test
	public void backAsksBeforeExiting() {
		HomeActivity home = AppDriver.homeWithCash("1000");

		home.onBackPressed();
		AppDriver.idle();
		assertEquals("Are you sure you want to exit?", AppDriver.dialogMessage());
		// Confirming must start Exitclass in a cleared task and finish home. Exitclass then
		// finishes as soon as it is created.
		AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);

		Intent exit = shadowOf(home).getNextStartedActivity();
		assertEquals(Exitclass.class.getName(), exit.getComponent().getClassName());
		assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(home.isFinishing());
		assertTrue(Robolectric.buildActivity(Exitclass.class, exit).setup().get().isFinishing());
	}
}
