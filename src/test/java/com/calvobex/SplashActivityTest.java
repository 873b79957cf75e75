/*
 * Checks app start. A first launch opens the terms screen with a provisioned database holding an
 * empty cash amount and password, an xpercent of "20" and a quote. A finished setup opens home
 * showing the stored cash.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.database.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstRunProvisionsTheDatabaseAndOpensTheTerms() {
		Activity first = AppDriver.launch();

		assertEquals(TermsandconditionActivity.class, first.getClass());
		DBAdapter db = AppDriver.db(first);
		assertEquals("", db.getAmount());
		assertEquals("", db.getPwd());
		assertEquals("20", db.getXpercent());
		assertFalse(db.getRandomQuote().isEmpty());
	}

	@Test
	public void finishedSetupOpensHomeWithTheStoredData() {
		// Setup is finished here, so the next start lands on home.
		AppDriver.homeWithCash("1000");

		HomeActivity home = AppDriver.home();
		assertEquals("Cash on hand: $1000",
				((TextView) home.findViewById(R.id.tv_home_cashbankbalance)).getText().toString());
	}
}
