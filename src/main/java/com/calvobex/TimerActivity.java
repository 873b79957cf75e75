package com.calvobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.share.Share;

/**
 * Base of the screens behind the password. While one of them is in front, a timer checks
 * Share.isNeedProtect(); once ten minutes pass without a touch, the screen locks and opens
 * ProtectActivity, which unlocks again when the password is entered.
 */
public class TimerActivity extends Activity {
	private static final long CHECK_INTERVAL_MS = 1000;

	private final Handler timerHandler = new Handler();
	/**
	 * The check reposts itself every second while it is posted, and only removeCallbacks ends the
	 * chain.
	 */
	private final Runnable protectCheck = new Runnable() {
		public void run() {
			checkProtect();
			timerHandler.postDelayed(this, CHECK_INTERVAL_MS);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Removing first keeps a single chain running even if onResume comes twice.
		timerHandler.removeCallbacks(protectCheck);
		// The first check runs at once rather than a second after coming to the front.
		protectCheck.run();
	}

	@Override
	protected void onPause() {
		timerHandler.removeCallbacks(protectCheck);
		super.onPause();
	}

	private void checkProtect() {
		if (Share.isNeedProtect()) {
			Share.s_bLocked = true;
			// Opening ProtectActivity pauses this screen, which stops the checks until the screen
			// resumes.
			startActivity(new Intent(this, ProtectActivity.class));
		}
	}
}
