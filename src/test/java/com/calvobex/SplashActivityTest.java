package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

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
	public void finishedSetupOpensHome() {
		AppDriver.home();
	}
}
