/*
 * Exercises the profile screen reached from home: its item list, the password gate on "+" and on
 * rows, the daily quote switch and the way back into the setup wizard. The static helpers daysAgo,
 * profile and fill are package-visible and reused by ItemScreensTest and SummaryActivityTest, so a
 * change to them affects those tests too.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DBAdapter;
import com.share.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Gives the local date in yyyy-MM-dd, the same text the item rows show. daysAgo(0) is today
	 * and daysAgo(7) is a week back.
	 */
	static String daysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	static MenuListActivity profile(HomeActivity home) {
		home.findViewById(R.id.tv_home_menu).performClick();
		return AppDriver.opened(home, MenuListActivity.class);
	}

	/**
	 * Reads one text field of the row view at index inside ll_menulist, so index follows the
	 * list's display order.
	 */
	static String row(MenuListActivity profile, int index, int field) {
		LinearLayout list = profile.findViewById(R.id.ll_menulist);
		return ((TextView) list.getChildAt(index).findViewById(field)).getText().toString();
	}

	/** Fills the add or edit form; the date is picked a week back. */
	static void fill(Activity form, String name, String amount, String type, String frequency) {
		((EditText) form.findViewById(R.id.et_addedit_itemname)).setText(name);
		((EditText) form.findViewById(R.id.et_addedit_itemamount)).setText(amount);
		form.findViewById(R.id.tv_addedit_itrmtype).performClick();
		AppDriver.choose(type);
		form.findViewById(R.id.tv_addedit_frequency).performClick();
		AppDriver.choose(frequency);
		form.findViewById(R.id.tv_date).performClick();
		// The picker is read back as the latest dialog, so it must be opened just before. Pressing
		// its positive button is what writes the date into the form.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar weekAgo = Calendar.getInstance();
		weekAgo.add(Calendar.DATE, -7);
		picker.updateDate(weekAgo.get(Calendar.YEAR), weekAgo.get(Calendar.MONTH), weekAgo.get(Calendar.DAY_OF_MONTH));
		AppDriver.press(picker, DatePickerDialog.BUTTON_POSITIVE);
	}

	@Test
	public void listsItemsAndAddsOneBehindThePasswordThenHomeRebuildsTheForecast() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		DBAdapter db = AppDriver.db(home);
		db.insert_data("Rent", "500", "Expense", "Monthly", daysAgo(3), "Rent");
		MenuListActivity profile = profile(home);
		assertEquals("Rent", row(profile, 0, R.id.tv_row_itemname));
		assertEquals("500", row(profile, 0, R.id.tv_row_amount));
		assertEquals("Expense", row(profile, 0, R.id.tv_row_type));
		assertEquals("Monthly", row(profile, 0, R.id.tv_row_frequency));
		assertEquals(daysAgo(3), row(profile, 0, R.id.tv_row_first_due_date));

		profile.findViewById(R.id.tv_r_headetext1).performClick();
		AppDriver.idle();
		AppDriver.registerPassword("abcd", "abcd");
		// The start intent is peeked, not taken, before opened(), so it can later be handed back
		// through receiveResult as the add screen's result.
		Intent addIntent = shadowOf(profile).peekNextStartedActivity();
		MenuItemAddActivity add = AppDriver.opened(profile, MenuItemAddActivity.class);
		fill(add, "Pay", "300", "Income", "Weekly");
		add.findViewById(R.id.tv_r_headetext).performClick();
		AppDriver.idle();
		assertEquals("Are you sure to Add", AppDriver.dialogMessage());
		AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(add.isFinishing());

		// Delivering RESULT_OK for the add reloads the list, with Pay following Rent as the second
		// row.
		shadowOf(profile).receiveResult(addIntent, Activity.RESULT_OK, null);
		assertEquals(2, ((LinearLayout) profile.findViewById(R.id.ll_menulist)).getChildCount());
		assertEquals("Pay", row(profile, 1, R.id.tv_row_itemname));

		// The back header closes the profile with RESULT_OK, and home then receives that result to
		// rebuild its forecast.
		profile.findViewById(R.id.tv_l_headertext).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		LinearLayout graph = home.findViewById(R.id.ll_graph);
		View chart = graph.getChildAt(0);
		shadowOf(home).receiveResult(new Intent(home, MenuListActivity.class), Activity.RESULT_OK, null);
		// The rebuild replaces the chart view, so a new first child of ll_graph marks the point
		// where the forecast rows are written.
		AppDriver.idleUntil(() -> graph.getChildAt(0) != chart);
		// 1300 is the 1000 on hand plus the 300 income, with no rent taken on the first forecast
		// day.
		assertEquals(1300, db.getnewdetailsdata().get(0).getBalance());
		assertFalse(Share.s_entryflag);
	}

	@Test
	public void dailyQuoteSwitchIsStored() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		DBAdapter db = AppDriver.db(home);
		db.updateStarting_Date(System.currentTimeMillis());
		MenuListActivity profile = profile(home);
		CheckBox daily = profile.findViewById(R.id.cb_r_dailyquote);
		TextView quote = profile.findViewById(R.id.quote_text_pane);
		assertTrue(daily.isChecked());
		assertEquals("Spend less than you earn, and the rest takes care of itself", quote.getText().toString());

		// Unticking clears the quote and stores the switch off; ticking again restores both.
		daily.performClick();
		assertFalse(db.getDaily_Switch());
		assertEquals("", quote.getText().toString());
		daily.performClick();
		assertTrue(db.getDaily_Switch());
		assertEquals("Spend less than you earn, and the rest takes care of itself", quote.getText().toString());
	}

	@Test
	public void setupWizardRunsAgainFromTheProfile() {
		MenuListActivity profile = profile(AppDriver.homeWithCash("1000"));
		// Tapping the wizard entry opens its first screen and finishes the profile.
		AppDriver.tap(profile, "Run the setup wizard");
		AppDriver.opened(profile, setupwizard1activity.class);
		assertTrue(profile.isFinishing());
	}

	@Test
	public void rowsAndPlusAskForTheStoredPassword() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		DBAdapter db = AppDriver.db(home);
		db.insert_data("Rent", "500", "Expense", "Monthly", daysAgo(3), "Rent");
		db.updatePwd("abcd");
		MenuListActivity profile = profile(home);

		profile.findViewById(R.id.tv_r_headetext1).performClick();
		AppDriver.idle();
		// With "abcd" stored, the prompt checks the entry instead of registering a new password; a
		// wrong entry only brings an error message.
		AppDriver.answer("nope");
		assertEquals("Incorrect passwrod!", AppDriver.dialogMessage());

		LinearLayout list = profile.findViewById(R.id.ll_menulist);
		list.getChildAt(0).performClick();
		AppDriver.idle();
		AppDriver.answer("abcd");
		AppDriver.opened(profile, MenuItemEditActivity.class);
		// Opening a row puts its model in Share.s_menulistmodel for the edit screen to read.
		assertEquals("Rent", Share.s_menulistmodel.getItem_name());

		// After the earlier correct entry, the second "+" opens the add screen with no prompt
		// answered.
		profile.findViewById(R.id.tv_r_headetext1).performClick();
		AppDriver.idle();
		AppDriver.opened(profile, MenuItemAddActivity.class);
	}
}
