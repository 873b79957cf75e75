/*
 * Shows the splash home layout; it holds no state and performs no navigation.
 */
package com.calvobex;

import android.app.Activity;
import android.os.Bundle;

public class splash_home_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_home_activity);
	}

}
