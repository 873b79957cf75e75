/*
 * Drives the profile's add and edit screens for stored items. Each test seeds rows behind a home
 * with 1000 on hand and opens the profile. It reaches a form through "+" or the first row after
 * registering the password "abcd", then works the form and reads the outcome from field errors,
 * dialog messages and stored rows. The helpers build on one another: profile seeds and opens the
 * list, addScreen and editScreen open a form from it, and save and error act on an open add form.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.model.Menu_listmodel;
import com.share.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {
	/**
	 * Shown by both the add and the edit screen when a free-tier item limit is hit.
	 */
	private static final String PAID = "Modelling limit reached, edit existing item or add paid version.";

	/** Opens the profile with the given items stored, the first due most recently. */
	private static MenuListActivity profile(String[]... items) {
		HomeActivity home = AppDriver.homeWithCash("1000");
		// Each array is name, amount, type and frequency, and the name is also copied into the
		// description. Row i falls due 2 + i days back, so three rows get 2, 3 and 4 days.
		for (int i = 0; i < items.length; i++)
			AppDriver.db(home).insert_data(items[i][0], items[i][1], items[i][2], items[i][3], ProfileTest.daysAgo(2 + i), items[i][0]);
		return ProfileTest.profile(home);
	}

	/** Opens the add screen through the profile's "+", registering the password it asks for. */
	private static MenuItemAddActivity addScreen(String[]... items) {
		MenuListActivity profile = profile(items);
		profile.findViewById(R.id.tv_r_headetext1).performClick();
		AppDriver.idle();
		// Comes after idle() so the prompt raised by the click is already showing; the form only
		// starts once it is answered.
		AppDriver.registerPassword("abcd", "abcd");
		return AppDriver.opened(profile, MenuItemAddActivity.class);
	}

	/** Opens the edit screen of the profile's first row, registering the password it asks for. */
	private static MenuItemEditActivity editScreen(String[]... items) {
		MenuListActivity profile = profile(items);
		((LinearLayout) profile.findViewById(R.id.ll_menulist)).getChildAt(0).performClick();
		AppDriver.idle();
		AppDriver.registerPassword("abcd", "abcd");
		return AppDriver.opened(profile, MenuItemEditActivity.class);
	}

	private static void save(Activity form) {
		// This is the add form's header save; the edit tests click iv_edit_header_save themselves.
		// idle() lets any dialog appear before it is read.
		form.findViewById(R.id.tv_r_headetext).performClick();
		AppDriver.idle();
	}

	private static String error(Activity form, int field) {
		CharSequence error = ((EditText) form.findViewById(field)).getError();
		// Null means the field has no error, so assertEquals can test for that state directly.
		return error == null ? null : error.toString();
	}

	/**
	 * Validation stops at the first problem, in this order: title, amount, negative amount, type,
	 * frequency, first due date. Text fields answer through their error text, and the pickers
	 * through a dialog.
	 */
	@Test
	public void addChecksEachFieldInTurn() {
		MenuItemAddActivity add = addScreen();
		save(add);
		assertEquals("Enter Title", error(add, R.id.et_addedit_itemname));
		((EditText) add.findViewById(R.id.et_addedit_itemname)).setText("Gym");
		save(add);
		assertEquals("Enter Amount", error(add, R.id.et_addedit_itemamount));
		((EditText) add.findViewById(R.id.et_addedit_itemamount)).setText("-5");
		save(add);
		assertEquals("Enter Valid Amount", error(add, R.id.et_addedit_itemamount));
		((EditText) add.findViewById(R.id.et_addedit_itemamount)).setText("5");
		save(add);
		assertEquals("Enter Type", AppDriver.dialogMessage());
		add.findViewById(R.id.tv_addedit_itrmtype).performClick();
		AppDriver.choose("Expense");
		save(add);
		assertEquals("Enter Frequency", AppDriver.dialogMessage());
		add.findViewById(R.id.tv_addedit_frequency).performClick();
		AppDriver.choose("Weekly");
		save(add);
		assertEquals("Enter Firstduedate", AppDriver.dialogMessage());
		add.findViewById(R.id.tv_date).performClick();
		// Cancelling the picker leaves the date unset, so the same message comes back.
		AppDriver.press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
		save(add);
		assertEquals("Enter Firstduedate", AppDriver.dialogMessage());
		assertTrue(AppDriver.db(add).Get_MenulistData().isEmpty());
	}

	/**
	 * Seeds one monthly income and three weekly expenses. A yearly income is refused, so one
	 * income bars another of any frequency. A fourth weekly expense is refused while a monthly one
	 * reaches the confirmation, so expenses are limited per frequency.
	 */
	@Test
	public void freeTierLimitsIncomesAndExpensesPerFrequency() {
		MenuItemAddActivity add = addScreen(new String[]{"Pay", "100", "Income", "Monthly"},
				new String[]{"Bus", "10", "Expense", "Weekly"}, new String[]{"Food", "50", "Expense", "Weekly"},
				new String[]{"Phone", "20", "Expense", "Weekly"});

		ProfileTest.fill(add, "Bonus", "100", "Income", "Yearly");
		save(add);
		assertEquals(PAID, AppDriver.dialogMessage());
		ProfileTest.fill(add, "Gym", "15", "Expense", "Weekly");
		save(add);
		assertEquals(PAID, AppDriver.dialogMessage());
		ProfileTest.fill(add, "Gym", "15", "Expense", "Monthly");
		save(add);
		assertEquals("Are you sure to Add", AppDriver.dialogMessage());
	}

	/**
	 * 200000 a week is about 10.4 million over 52 weeks, past the cap, while 190000 gives about
	 * 9.88 million and passes. 3000000000 exceeds Integer.MAX_VALUE, so that case checks that an
	 * amount too large for an int still gets the cap message.
	 */
	@Test
	public void freeTierCapsAYearOfIncome() {
		MenuItemAddActivity add = addScreen();
		ProfileTest.fill(add, "Pay", "200000", "Income", "Weekly");
		save(add);
		assertEquals("Please Enter Amount less than 10 000 000 a year", AppDriver.dialogMessage());
		ProfileTest.fill(add, "Pay", "3000000000", "Income", "Weekly");
		save(add);
		assertEquals("Please Enter Amount less than 10 000 000 a year", AppDriver.dialogMessage());
		ProfileTest.fill(add, "Pay", "300000000", "Income", "Monthly");
		save(add);
		assertEquals("Please Enter Amount less than 10 000 000 a year", AppDriver.dialogMessage());
		ProfileTest.fill(add, "Pay", "190000", "Income", "Weekly");
		save(add);
		assertEquals("Are you sure to Add", AppDriver.dialogMessage());
	}

	/**
	 * The edit screen applies the same yearly cap when a stored income gets a new amount.
	 */
	@Test
	public void editCapsAYearOfIncome() {
		MenuItemEditActivity edit = editScreen(new String[]{"Pay", "900", "Income", "Monthly"});
		((EditText) edit.findViewById(R.id.et_addedit_itemamount)).setText("3000000000");
		edit.findViewById(R.id.iv_edit_header_save).performClick();
		AppDriver.idle();
		assertEquals("Please Enter Amount less than 10 000 000 a year", AppDriver.dialogMessage());
	}

	/**
	 * Names must be unique whatever the amount or frequency; the refused add leaves only the
	 * seeded row.
	 */
	@Test
	public void addRefusesADuplicateName() {
		MenuItemAddActivity add = addScreen(new String[]{"Rent", "500", "Expense", "Monthly"});
		ProfileTest.fill(add, "Rent", "400", "Expense", "Weekly");
		save(add);
		assertEquals("Duplicate itemname", AppDriver.dialogMessage());
		assertEquals(1, AppDriver.db(add).Get_MenulistData().size());
	}

	/**
	 * Only the amount changes. The name and the due date seeded two days back survive the save,
	 * and confirming closes the screen.
	 */
	@Test
	public void editSavesTheChangedItem() {
		MenuItemEditActivity edit = editScreen(new String[]{"Rent", "500", "Expense", "Monthly"});
		assertEquals("Rent Details", ((android.widget.TextView) edit.findViewById(R.id.tv_maintitle)).getText().toString());
		((EditText) edit.findViewById(R.id.et_addedit_itemamount)).setText("650");
		edit.findViewById(R.id.iv_edit_header_save).performClick();
		AppDriver.idle();
		assertEquals("Are you sure to save", AppDriver.dialogMessage());
		AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);

		List<Menu_listmodel> rows = AppDriver.db(edit).Get_MenulistData();
		assertEquals(1, rows.size());
		assertEquals("Rent", rows.get(0).getItem_name());
		assertEquals("650", rows.get(0).getAmount());
		assertEquals(ProfileTest.daysAgo(2), rows.get(0).getFirst_due_date());
		assertTrue(edit.isFinishing());
	}

	/**
	 * Rent falls due two days back and Pay three, so the first row is Rent. Taking Pay's name
	 * counts as a duplicate. Turning Rent into an income hits the limit because Pay is one
	 * already.
	 */
	@Test
	public void editRefusesAnotherItemsNameAndASecondIncome() {
		MenuItemEditActivity edit = editScreen(new String[]{"Rent", "500", "Expense", "Monthly"},
				new String[]{"Pay", "900", "Income", "Monthly"});
		assertEquals("Rent", Share.s_menulistmodel.getItem_name());
		((EditText) edit.findViewById(R.id.et_addedit_itemname)).setText("Pay");
		edit.findViewById(R.id.iv_edit_header_save).performClick();
		AppDriver.idle();
		assertEquals("Duplicate itemname", AppDriver.dialogMessage());

		((EditText) edit.findViewById(R.id.et_addedit_itemname)).setText("Rent");
		edit.findViewById(R.id.tv_addedit_itrmtype).performClick();
		AppDriver.choose("Income");
		edit.findViewById(R.id.iv_edit_header_save).performClick();
		AppDriver.idle();
		assertEquals(PAID, AppDriver.dialogMessage());
	}

	/**
	 * Deleting empties the table, raises Share.s_entryflag and closes the screen; ProfileTest
	 * finds that flag false once home has rebuilt its forecast.
	 */
	@Test
	public void editDeletesTheItem() {
		MenuItemEditActivity edit = editScreen(new String[]{"Rent", "500", "Expense", "Monthly"});
		edit.findViewById(R.id.iv_edit_header_delete).performClick();
		AppDriver.idle();
		assertEquals("Are you sure to delete", AppDriver.dialogMessage());
		AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);

		assertTrue(AppDriver.db(edit).Get_MenulistData().isEmpty());
		assertTrue(Share.s_entryflag);
		assertTrue(edit.isFinishing());
	}
}
