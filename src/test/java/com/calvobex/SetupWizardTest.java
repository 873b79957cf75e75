/*
 * Walks the first-run setup wizard by tapping visible labels. It covers the terms screen, a chain
 * of yes/no questions each with an optional detail form, the password screen, the savings goal and
 * the final screen. Completion is read from the "firstrun" flag in the "prefs" shared preferences,
 * and detail forms are checked through the rows they leave in the item table. Screens reached by
 * taps are fetched with AppDriver.opened. Screens that the tap path does not reach are built
 * directly with Robolectric after a launch.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.EditText;

import com.model.Menu_listmodel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {

	/**
	 * Ticking the terms box alone moves on to the first wizard screen; no Next tap is needed.
	 */
	private static Activity wizard() {
		Activity terms = AppDriver.launch();
		AppDriver.tap(terms, "I accept the terms and conditions");
		return AppDriver.opened(terms, setupwizard1activity.class);
	}

	private static String daysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Fills a details form (the kind, unless already chosen, then the rest) and returns the screen it moves on to. */
	private static Activity completeDetail(Activity form, String kind, int amountField, String amount, String frequency, String when) {
		// kind is null when the name was already set another way, such as the food form's "Other"
		// prompt.
		if (kind != null)
			AppDriver.tap(form, kind);
		type(form, amountField, amount);
		AppDriver.tap(form, frequency);
		AppDriver.tap(form, when);
		// Returns whatever screen the form started, leaving the caller to check its class.
		return AppDriver.opened(form);
	}

	private static boolean setupDone(Activity activity) {
		// Defaults to false, so a missing flag reads as setup not finished.
		return activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("firstrun", false);
	}

	@Test
	public void termsNeedTheirBoxTicked() {
		Activity terms = AppDriver.launch();

		AppDriver.tap(terms, "Next");
		// Without the box ticked, Next only shows a toast and starts nothing.
		assertEquals("Please Check terms and condition", AppDriver.toast());
		assertNull(shadowOf(terms).peekNextStartedActivity());

		AppDriver.tap(terms, "I accept the terms and conditions");
		AppDriver.opened(terms, setupwizard1activity.class);
	}

	@Test
	public void eachAnswerMovesTheWizardOn() {
		Activity wizard = wizard();
		AppDriver.tap(wizard, "Next");
		// The first question needs an answer before Next does anything; Yes leads to the
		// accommodation question.
		assertEquals("You must select one option of them.", AppDriver.toast());
		AppDriver.tap(wizard, "Yes");
		Activity question = AppDriver.opened(wizard, setupwizard_accommodation_activity.class);

		// Each pair holds the detail form Yes opens and the next question No opens. After income,
		// No goes straight to the password screen.
		Class<?>[][] steps = {
				{setupwizard_ac_detail_activity.class, setupwizard_food_activity.class},
				{setupwizard_food_detail_activity.class, setupwizard_phone_activity.class},
				{setupwizard_phone_detail_activity.class, setupwizard_income_activity.class},
				{setupwizard_income_detail_activity.class, setupwizard_password_activity.class}};
		for (Class<?>[] step : steps) {
			AppDriver.tap(question, "Next");
			assertEquals("You must select yes or No option.", AppDriver.toast());
			AppDriver.tap(question, "Yes");
			// getNextStartedActivity removes the Yes intent from the queue, so opened() afterwards
			// finds the screen started by No.
			assertEquals(step[0].getName(), shadowOf(question).getNextStartedActivity().getComponent().getClassName());
			AppDriver.tap(question, "No");
			Activity next = AppDriver.opened(question);
			assertEquals(step[1], next.getClass());
			question = next;
		}
	}

	@Test
	public void noOnTheFirstQuestionFinishesSetup() {
		Activity wizard = wizard();
		// Answering No to the very first question ends setup at once and goes home.
		AppDriver.tap(wizard, "No");

		AppDriver.opened(wizard, HomeActivity.class);
		assertTrue(setupDone(wizard));
	}

	@Test
	public void finishingFromHelpFinishesSetup() {
		Activity wizard = wizard();
		AppDriver.tap(wizard, "Help");
		Activity help = AppDriver.opened(wizard, setup_wizard1_help_activity.class);
		// Opening help does not mark setup done; only its Finish does.
		assertFalse(setupDone(help));

		AppDriver.tap(help, "Finish");
		AppDriver.opened(help, HomeActivity.class);
		assertTrue(setupDone(help));
	}

	@Test
	public void detailFormsStoreOneRowEach() {
		Activity wizard = wizard();
		AppDriver.tap(wizard, "Yes");
		Activity accommodation = AppDriver.opened(wizard);
		AppDriver.tap(accommodation, "Yes");
		Activity acDetail = AppDriver.opened(accommodation, setupwizard_ac_detail_activity.class);

		AppDriver.tap(acDetail, "Next");
		// Next on an empty form only shows a toast and stores nothing.
		assertEquals("pLZ INPUT", AppDriver.toast());
		assertTrue(AppDriver.db(acDetail).Get_MenulistData().isEmpty());

		Activity food = completeDetail(acDetail, "Rent", R.id.setupwizard_accom_itemamount, "250", "Monthly", "2 weeks ago");
		assertEquals(setupwizard_food_activity.class, food.getClass());
		// The accommodation form is still open. Saving it again with 260 moves on once more, but,
		// as the four-row check shows, it updates Rent instead of adding a second row.
		type(acDetail, R.id.setupwizard_accom_itemamount, "260");
		AppDriver.tap(acDetail, "Next");
		AppDriver.opened(acDetail, setupwizard_food_activity.class);
		AppDriver.tap(food, "Yes");
		Activity foodDetail = AppDriver.opened(food, setupwizard_food_detail_activity.class);
		// "Other" asks for a name, which becomes the item name, so completeDetail is then called
		// without a kind.
		AppDriver.tap(foodDetail, "Other");
		AppDriver.answer("Market stall");
		Activity phone = completeDetail(foodDetail, null, R.id.setupwizard_food_itemamount, "40", "Weekly", "3 days ago");
		assertEquals(setupwizard_phone_activity.class, phone.getClass());
		AppDriver.tap(foodDetail, "Next");
		AppDriver.opened(foodDetail, setupwizard_phone_activity.class);
		AppDriver.tap(phone, "Yes");
		Activity phoneDetail = AppDriver.opened(phone, setupwizard_phone_detail_activity.class);
		type(phoneDetail, R.id.setupwizard_phone_itemdescription, "Phone");
		type(phoneDetail, R.id.setupwizard_phone_itemamount, "30");
		AppDriver.tap(phoneDetail, "Monthly");
		AppDriver.tap(phoneDetail, "A month ago");
		// After "Other" nothing starts until its name is given. "Data plan" then replaces the
		// typed "Phone" as the stored name.
		AppDriver.tap(phoneDetail, "Other");
		assertNull(shadowOf(phoneDetail).peekNextStartedActivity());
		AppDriver.answer("Data plan");
		Activity income = AppDriver.opened(phoneDetail, setupwizard_income_activity.class);
		AppDriver.tap(phoneDetail, "Next");
		AppDriver.opened(phoneDetail, setupwizard_income_activity.class);
		AppDriver.tap(income, "Yes");
		Activity incomeDetail = AppDriver.opened(income, setupwizard_income_detail_activity.class);
		Activity password = completeDetail(incomeDetail, "Pay", R.id.setupwizard_income_itemamount, "900", "Weekly", "1 week ago");
		assertEquals(setupwizard_password_activity.class, password.getClass());
		AppDriver.tap(incomeDetail, "Next");
		AppDriver.opened(incomeDetail, setupwizard_password_activity.class);

		ArrayList<Menu_listmodel> rows = AppDriver.db(incomeDetail).Get_MenulistData();
		assertEquals(4, rows.size());
		// Each label maps to a number of days back: "3 days ago" is 3, "1 week ago" is 7, "2 weeks
		// ago" is 14 and "A month ago" is 30. The description copies the name, and food and phone
		// items are stored as expenses.
		String[][] expected = {
				{"Pay", "900", "Income", "Weekly", daysAgo(7), "Pay"},
				{"Market stall", "40", "Expense", "Weekly", daysAgo(3), "Market stall"},
				{"Rent", "260", "Expense", "Monthly", daysAgo(14), "Rent"},
				{"Data plan", "30", "Expense", "Monthly", daysAgo(30), "Data plan"}};
		for (String[] row : expected) {
			Menu_listmodel stored = null;
			// Rows are matched by name, so the order returned by Get_MenulistData does not matter.
			for (Menu_listmodel candidate : rows) {
				if (row[0].equals(candidate.getItem_name()))
					stored = candidate;
			}
			// The item name is the assertion message, naming the row that differs.
			assertEquals(row[0], String.join("|", row), String.join("|", stored.getItem_name(), stored.getAmount(),
					stored.getType(), stored.getFrequency(), stored.getFirst_due_date(), stored.getDescription()));
		}
	}

	@Test
	public void passwordIsCheckedStoredAndFinalScreenFinishesSetup() {
		Activity question = wizard();
		AppDriver.tap(question, "Yes");
		// Yes on the first question, then No on accommodation, food, phone and income, reaches the
		// password screen.
		for (int i = 0; i < 4; i++) {
			Activity next = AppDriver.opened(question);
			AppDriver.tap(next, "No");
			question = next;
		}
		Activity password = AppDriver.opened(question, setupwizard_password_activity.class);

		type(password, R.id.setupwizard_password_amount, "abc");
		type(password, R.id.setupwizard_confirm_amount, "abc");
		AppDriver.tap(password, "Next");
		// A three-character password is refused with a toast.
		assertEquals("The password len should be filled more than 4 character.", AppDriver.toast());
		type(password, R.id.setupwizard_password_amount, "abcd");
		type(password, R.id.setupwizard_confirm_amount, "abce");
		AppDriver.tap(password, "Next");
		// A confirmation that differs is refused without leaving the screen.
		assertEquals("Original Password don't match confirm password.plz Confirm.", AppDriver.toast());
		assertNull(shadowOf(password).peekNextStartedActivity());

		type(password, R.id.setupwizard_confirm_amount, "abcd");
		AppDriver.tap(password, "Next");
		// The password is stored on the accepted Next, before the final screen opens.
		assertEquals("abcd", AppDriver.db(password).getPwd());
		Activity last = AppDriver.opened(password, setupwizard_final_activity.class);

		AppDriver.tap(last, "Finish");
		AppDriver.opened(last, HomeActivity.class);
		assertTrue(setupDone(last));
	}

	@Test
	public void savingsGoalIsStoredBeforeThePassword() {
		AppDriver.launch();
		// The question chain goes from income straight to the password, so the goal screen is
		// built directly. launch() first provisions the database it writes to.
		Activity goal = Robolectric.buildActivity(setupwizard_savinggoal_activity.class).setup().get();
		AppDriver.tap(goal, "Next");
		assertEquals("You must select 'yes' or 'No' option.", AppDriver.toast());
		AppDriver.tap(goal, "Yes");
		AppDriver.tap(goal, "Next");
		Activity detail = AppDriver.opened(goal, setupwizard_savinggoal_detail_activity.class);

		AppDriver.tap(detail, "Select Goal Date");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2027, 5, 9);
		AppDriver.press(picker, DatePickerDialog.BUTTON_POSITIVE);
		AppDriver.tap(detail, "Next");
		// A date without an amount does not move on.
		assertNull(shadowOf(detail).peekNextStartedActivity());

		type(detail, R.id.setupwizard_savinggoal_itemamount, "5000");
		AppDriver.tap(detail, "Next");
		AppDriver.opened(detail, setupwizard_password_activity.class);
		assertEquals("5000", AppDriver.db(detail).getGoalAmount());
		// DatePicker months count from zero, so month 5 is June. The stored text writes it as 6
		// without padding, while the day keeps its leading zero.
		assertEquals("2027-6-09", AppDriver.db(detail).getGoalDate());
	}

	@Test
	public void prevClosesEachWizardScreen() {
		AppDriver.launch();
		Class<?>[] screens = {setupwizard1activity.class, setup_wizard1_help_activity.class,
				setupwizard_accommodation_activity.class, setupwizard_ac_detail_activity.class,
				setupwizard_food_activity.class, setupwizard_food_detail_activity.class,
				setupwizard_phone_activity.class, setupwizard_phone_detail_activity.class,
				setupwizard_income_activity.class, setupwizard_income_detail_activity.class,
				setupwizard_savinggoal_activity.class, setupwizard_savinggoal_detail_activity.class,
				setupwizard_password_activity.class, setupwizard_final_activity.class};
		for (Class<?> screen : screens) {
			// Each of the fourteen screens is built on its own, so Prev is checked to finish it
			// with nothing before it; the simple name labels a failure.
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			AppDriver.tap(activity, "Prev");
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}
}
