package com.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the home screen's exit in a new, cleared task; finishing at once ends the app.
 */
public class Exitclass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity finishes before showing anything. Its task was cleared when it started, so
		// the app closes.
		finish();
	}
}
