/*
 * Checks the inactivity lock. With a password stored, a short idle leaves the app unlocked, but
 * once the protect timer has run out Share.s_bLocked is set and ProtectActivity opens. A touch
 * gesture there brings up a password dialog. The dialog stays open on a wrong entry, and the right
 * entry unlocks and closes the screen.
 */
package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.share.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

	@Test
	public void tenIdleMinutesLockTheScreenUntilThePasswordIsEntered() {
		HomeActivity home = AppDriver.homeWithCash("1000");
		AppDriver.db(home).updatePwd("abcd");
		AppDriver.idleFor(2000);
		assertFalse(Share.s_bLocked);

		// Expiring s_protectTime brings the ten idle minutes forward, so the next idle period
		// trips the lock.
		AppDriver.expire("s_protectTime");
		AppDriver.idleFor(2000);
		assertTrue(Share.s_bLocked);
		ProtectActivity lock = AppDriver.opened(home, ProtectActivity.class);

		// Dialogs are counted before the swipe so the check proves the gesture opened exactly one.
		int shown = ShadowDialog.getShownDialogs().size();
		long now = SystemClock.uptimeMillis();
		lock.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		lock.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 6, 6, 0));
		lock.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 6, 6, 0));
		AppDriver.idle();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		AlertDialog ask = AppDriver.dialog();
		EditText input = (EditText) shadowOf(ask).getView();
		input.setText("nope");
		AppDriver.press(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Invalid the password.", AppDriver.dialogMessage());
		assertTrue(ask.isShowing());
		assertFalse(lock.isFinishing());

		input.setText("abcd");
		AppDriver.press(ask, AlertDialog.BUTTON_POSITIVE);
		assertFalse(Share.s_bLocked);
		assertTrue(lock.isFinishing());
	}
}
