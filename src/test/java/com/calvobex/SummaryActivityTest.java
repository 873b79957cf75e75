/*
 * Exercises the summary screen opened from home. It covers the cash on hand, the forecast's lowest
 * and highest balances with their dates and colours, the savings goal amount, date and picture,
 * the tracker notes and the upgrade dialog. Expected balances are read from the forecast rows in
 * the database, so the checks follow whatever forecast home built.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.model.NewdetailsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {

	static SummaryActivity summary(HomeActivity home) {
		home.findViewById(R.id.tv_home_summary).performClick();
		return AppDriver.opened(home, SummaryActivity.class);
	}

	/** Home with 1000 on hand and a monthly rent of 500 due today, once forecast. */
	static HomeActivity homeWithRent() {
		// The item array adds a first due date after the name, amount, type and frequency.
		return AppDriver.homeWithCash("1000", new String[]{"Rent", "500", "Expense", "Monthly", ProfileTest.daysAgo(0)});
	}

	private static String text(SummaryActivity summary, int id) {
		return ((TextView) summary.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCashAndTheLowestAndHighestForecastBalances() {
		HomeActivity home = homeWithRent();
		List<NewdetailsModel> days = AppDriver.db(home).getnewdetailsdata();
		NewdetailsModel lowest = days.get(0), highest = days.get(0);
		for (NewdetailsModel day : days) {
			// <= and >= let a later day with an equal balance win, so the expected dates are the
			// last days reaching each extreme.
			if (day.getBalance() <= lowest.getBalance())
				lowest = day;
			if (day.getBalance() >= highest.getBalance())
				highest = day;
		}
		// The forecast dips below zero, and such a low is shown in red.
		assertTrue(lowest.getBalance() < 0);

		SummaryActivity summary = summary(home);
		assertEquals("$1000", text(summary, R.id.tv_total));
		assertEquals("$" + lowest.getBalance(), text(summary, R.id.tv_minbalance));
		assertEquals(lowest.getDate(), text(summary, R.id.tv_mindate));
		assertEquals(Color.RED, ((TextView) summary.findViewById(R.id.tv_minbalance)).getCurrentTextColor());
		// The highest is 500: the 1000 on hand less the rent due today.
		assertEquals("$500", text(summary, R.id.tv_maxbalance));
		assertEquals(highest.getDate(), text(summary, R.id.tv_maxbalncedate));
		assertEquals(Color.GREEN, ((TextView) summary.findViewById(R.id.tv_maxbalance)).getCurrentTextColor());
	}

	@Test
	public void goalIsStoredAndShownAgain() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		SummaryActivity summary = summary(home);
		summary.findViewById(R.id.tv_goal).performClick();
		// The goal amount comes from a text prompt and the date from a picker, where month 2 is
		// March. Reopening the summary proves both were stored, not merely held by the first
		// screen.
		AppDriver.answer("8000");
		summary.findViewById(R.id.tv_goaldate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2027, 2, 4);
		AppDriver.press(picker, DatePickerDialog.BUTTON_POSITIVE);

		SummaryActivity again = summary(home);
		assertEquals("8000", text(again, R.id.tv_goal));
		assertEquals("2027-3-04", text(again, R.id.tv_goaldate));
	}

	@Test
	public void trackerNotesShowAndHide() {
		SummaryActivity summary = summary(AppDriver.homeWithCash("1000"));
		int[][] trackers = {{R.id.cashintrack_descriptionid, R.id.tv_cash_in_upgrade},
				{R.id.cashouttrack_descriptionid, R.id.tv_cash_out_upgrade}};
		String[] buttons = {"Cash In Tracker", "Cash Out Tracker"};
		for (int i = 0; i < 2; i++) {
			assertEquals(View.GONE, summary.findViewById(trackers[i][0]).getVisibility());
			AppDriver.tap(summary, buttons[i]);
			assertEquals(View.VISIBLE, summary.findViewById(trackers[i][0]).getVisibility());
			assertEquals(View.VISIBLE, summary.findViewById(trackers[i][1]).getVisibility());
			AppDriver.tap(summary, buttons[i]);
			assertEquals(View.GONE, summary.findViewById(trackers[i][0]).getVisibility());
		}
	}

	@Test
	public void upgradeSendsToTheStoreOrAsksForThePasscode() {
		SummaryActivity summary = summary(AppDriver.homeWithCash("1000"));
		summary.findViewById(R.id.btn_upgrade).performClick();
		// Confirming the dialog's default choice sends an ACTION_VIEW intent to the app's store
		// page.
		AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(summary).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.cashflow", store.getDataString());

		summary.findViewById(R.id.btn_upgrade).performClick();
		// Picking the passcode option asks for a code; a wrong one is refused and the upgrade
		// button stays visible.
		AppDriver.dialog().findViewById(R.id.radioPasscode).performClick();
		AppDriver.press(AppDriver.dialog(), AlertDialog.BUTTON_POSITIVE);
		AppDriver.answer("wrong");
		assertEquals("Please input correct passcode.", AppDriver.dialogMessage());
		assertEquals(View.VISIBLE, summary.findViewById(R.id.btn_upgrade).getVisibility());
	}

	@Test
	public void aPictureFromTheDeviceBecomesTheGoalPicture() throws Exception {
		File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
		pictures.mkdirs();
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "holiday.png"))) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A text file next to the picture checks that the picker leaves non-image files out.
		new File(pictures, "notes.txt").createNewFile();
		SummaryActivity summary = summary(AppDriver.homeWithCash("1000"));

		AppDriver.tap(summary, "Choose goal picture");
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// Directories are listed with a trailing slash, and clicking one shows its contents in the
		// same list.
		list.performItemClick(null, position(list, "Pictures/"), 0);
		assertEquals(-1, position(list, "notes.txt"));
		list.performItemClick(null, position(list, "holiday.png"), 0);
		AppDriver.idle();

		assertTrue(!picker.isShowing());
		// The chosen picture is shown and stored at its full 640 width, and a blue pixel in the
		// decoded copy shows the stored bytes hold the same image. Choosing it also moves xpercent
		// from the provisioned "20" to "30".
		assertEquals(640, summary.uploadpicture.getImage().getWidth());
		Bitmap stored = SummaryActivity.getImage(AppDriver.db(summary).getGoalImage());
		assertEquals(640, stored.getWidth());
		assertEquals(Color.BLUE, stored.getPixel(10, 10));
		assertEquals("30", AppDriver.db(summary).getXpercent());
	}

	/**
	 * Linear search by equals over the adapter's items. It returns -1 when the entry is absent,
	 * which the notes.txt check relies on.
	 */
	private static int position(ListView list, String entry) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (entry.equals(list.getAdapter().getItem(i)))
				return i;
		}
		return -1;
	}
}
