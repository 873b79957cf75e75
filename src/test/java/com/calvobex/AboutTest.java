/*
 * Robolectric tests of the two about screens, driven through AppDriver. The first opens the about
 * screen from a home screen that already has cash stored. It checks the page text in its WebView,
 * that no new dialog appeared, and the share and mail intents. The second launches the app, builds
 * FAboutActivity on its own, rejects a wrong passcode and then follows the store option.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutShowsTheFreeTextAndSharesAndMails() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		// Kept so that assertSame below can prove that opening the about screen showed no dialog
		// of its own.
		Dialog shown = ShadowDialog.getLatestDialog();
		home.findViewById(R.id.tv_home_about).performClick();
		AboutActivity about = AppDriver.opened(home, AboutActivity.class);

		String page = shadowOf((WebView) about.findViewById(R.id.wv_suggestion)).getLastLoadData().data;
		assertTrue(page.contains("can model 1 income"));
		assertSame(shown, ShadowDialog.getLatestDialog());

		about.findViewById(R.id.iv_edit_header_save).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.cashflow", share.getStringExtra(Intent.EXTRA_TEXT));

		TextView mail = about.findViewById(R.id.tv_mail);
		assertEquals("admin@forecastapp.example", mail.getText().toString());
		mail.performClick();
		Intent email = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("admin@forecastapp.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void upgradeDialogOpensAndRefusesAWrongPasscode() {
		// Launching first resets Share's static state and provisions the database before the
		// screen is built.
		AppDriver.launch();
		FAboutActivity about = Robolectric.buildActivity(FAboutActivity.class).setup().get();

		about.findViewById(R.id.btn_upgrade).performClick();
		AppDriver.choose("Upgrade with passcode");
		AppDriver.answer("wrong");
		assertEquals("Please input correct passcode.", AppDriver.dialogMessage());
		// Reading with a default of 1 means Buy is either still 1 or was never written, so the
		// wrong passcode did not change it.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(about).getInt("Buy", 1));

		about.findViewById(R.id.btn_upgrade).performClick();
		AppDriver.choose("Download new version from Google Store");
		assertEquals("market://details?id=com.calvobex", shadowOf(about).getNextStartedActivity().getDataString());
	}
}
