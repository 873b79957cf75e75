/*
 * Exercises DBAdapter and Crypto against the database that a launch provisions. One test
 * round-trips an entry, the password, the goal image and a quote. One pins down that encryption
 * gives the same text each time and decrypts back. Two tie the quote to the days since the
 * starting date.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.BitmapFactory;

import com.database.Crypto;
import com.database.DBAdapter;
import com.model.Menu_listmodel;
import com.share.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	@Test
	public void theProvisionedDatabaseStoresAndReadsBack() {
		DBAdapter db = AppDriver.db(AppDriver.launch());

		db.insert_data("Gym", "35", "Expense", "Weekly", "2026-01-05", "Gym & pool");
		List<Menu_listmodel> rows = db.Get_MenulistData();
		assertEquals(1, rows.size());
		assertEquals("Gym", rows.get(0).getItem_name());
		assertEquals("35", rows.get(0).getAmount());
		assertEquals("Expense", rows.get(0).getType());
		assertEquals("Weekly", rows.get(0).getFrequency());
		assertEquals("2026-01-05", rows.get(0).getFirst_due_date());
		assertEquals("Gym & pool", rows.get(0).getDescription());
		// Exist returns the matching name, or an empty string when no row matches.
		assertEquals("Gym", db.Exist("Gym"));
		assertEquals("", db.Exist("Pool"));

		Share.updatePwd(db, "s3cret");
		assertEquals("s3cret", db.getPwd());
		assertFalse(Share.isNeedPwd());
		// The provisioned goal image must decode to a bitmap 40 pixels wide, so the stored bytes
		// are a readable image.
		assertEquals(40, BitmapFactory.decodeByteArray(db.getGoalImage(), 0, db.getGoalImage().length).getWidth());
		db.updateStarting_Date(System.currentTimeMillis());
		assertEquals("Spend less than you earn, and the rest takes care of itself", db.getRandomQuote());
	}

	@Test
	public void encryptionIsDeterministicAndReversible() throws Exception {
		String stored = Crypto.armorEncrypt("Rent");
		assertEquals(stored, Crypto.armorEncrypt("Rent"));
		// A single trailing space changes the stored text, so a lookup by encrypted column matches
		// only exact text.
		assertNotEquals(stored, Crypto.armorEncrypt("Rent "));
		assertFalse(stored.contains("Rent"));
		assertEquals("Rent", Crypto.armorDecrypt(stored));
		assertEquals("Café €5, 日本", Crypto.armorDecrypt(Crypto.armorEncrypt("Café €5, 日本")));
		// An empty string still encrypts to one padded block and decrypts back to empty.
		assertEquals("", Crypto.armorDecrypt(Crypto.armorEncrypt("")));
	}

	@Test
	public void theQuoteFollowsTheDaysSinceTheStart() {
		DBAdapter db = AppDriver.db(AppDriver.launch());
		// The extra second keeps the elapsed time just past two full days, so the day count is 2.
		db.updateStarting_Date(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L - 1000);
		assertEquals("Know your bills before they come, and they will not surprise you", db.getRandomQuote());
	}

	@Test
	public void pastTheFirstWeekEveryRandomQuoteHasARow() {
		DBAdapter db = AppDriver.db(AppDriver.launch());
		// Thirty days in, past the first week, each of ten draws must find a non-empty quote.
		db.updateStarting_Date(System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L);
		for (int i = 0; i < 10; i++) {
			assertFalse(db.getRandomQuote().isEmpty());
		}
	}
}
