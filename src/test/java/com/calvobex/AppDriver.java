package com.calvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.database.DBAdapter;
import com.share.Share;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Drives the app the way a person does: starts it from its launcher, follows each screen it
 * opens, and answers its dialogs.
 */
final class AppDriver {

	private AppDriver() {
	}

	/**
	 * Only work that is due now runs; delayed posts need idleFor.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given time pass on the main looper, running what falls due in it. */
	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, giving background work time to finish. */
	static void idleUntil(BooleanSupplier condition) {
		// This tries at most 3000 rounds of 10 ms, about 30 seconds. It then returns without
		// failing, so the caller's next assertion is what fails.
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
			idle();
			try {
				// Sleeping gives background threads time to finish and post back to the main
				// looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// A last idle runs whatever the finished work posted just before the condition held.
		idle();
	}

	/**
	 * Starts the launcher activity, as a fresh process would with Share's state at its start,
	 * and returns the screen it opens.
	 */
	static Activity launch() {
		// A forecast that an earlier start is still writing would share DBAdapter's static
		// connection with this one; a fresh process has no such thread, so it is waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads whose class is nested in HomeActivity match. A plain Thread running a
			// nested Runnable is not waited for.
			if (thread.getClass().getName().startsWith(HomeActivity.class.getName() + "$")) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		// Share's state lives in statics that outlive one test's activities, so each field is set
		// back as at a process start.
		setShare("s_pwdEntered", false);
		expire("s_pwdTime");
		// Minus ten minutes in epoch milliseconds lies long before any real touch.
		setShare("s_protectTime", -10 * 60 * 1000L);
		Share.s_bLocked = false;
		Share.s_entryflag = false;
		Share.s_MinusShow = false;
		Share.s_checkflag = false;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// peek leaves the intent in place for opened() to consume.
		idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// This returns whichever screen the splash chose, first-run setup or home.
		return opened(splash);
	}

	/** Starts the app once setup is done, which opens the home screen. */
	static HomeActivity home() {
		// The first launch marks setup as done in "prefs", so the second launch goes straight to
		// the home screen.
		AppDriver.launch().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putBoolean("firstrun", true).commit();
		Activity home = launch();
		assertEquals(HomeActivity.class, home.getClass());
		return (HomeActivity) home;
	}

	/**
	 * Stores the items (name, amount, type, frequency, first due date; the name is the
	 * description), answers the home screen's first question, the cash on hand, and waits for the
	 * forecast's chart.
	 */
	static HomeActivity homeWithCash(String cash, String[]... items) {
		HomeActivity home = home();
		// The name is stored twice, once as the item name and once as the description.
		for (String[] item : items)
			db(home).insert_data(item[0], item[1], item[2], item[3], item[4], item[0]);
		// The home screen opens asking for the cash on hand, and answering starts the forecast.
		answer(cash);
		ViewGroup graph = home.findViewById(R.id.ll_graph);
		// The chart is added only once the forecast work has finished.
		idleUntil(() -> graph.getChildCount() > 0);
		return home;
	}

	/** Picks an entry of the single-choice dialog that is showing and presses OK. */
	static void choose(String item) {
		AlertDialog dialog = dialog();
		// A label that is not in the list gives index -1.
		shadowOf(dialog).clickOnItem(java.util.Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/** Fills both fields of the register-password dialog that is showing and presses OK. */
	static void registerPassword(String first, String second) {
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.edtPass1)).setText(first);
		((EditText) dialog.findViewById(R.id.edtPass2)).setText(second);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	/** Starts the activity that the given one started last, as the system would. */
	static Activity opened(Activity from) {
		// getNextStartedActivity removes the intent, so each started screen can be opened only
		// once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was opened from " + from.getClass().getSimpleName(), next);
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the new screen through create, start and resume to visible, as the
			// system would.
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T opened(Activity from, Class<T> type) {
		Activity next = opened(from);
		assertEquals(type, next.getClass());
		return type.cast(next);
	}

	/** Moves one of Share's clocks back past its ten minutes, as if nothing was touched since. */
	static void expire(String clock) {
		// Eleven minutes is one past the ten-minute limit, so a check made now finds the clock
		// expired.
		setShare(clock, System.currentTimeMillis() - 11 * 60 * 1000L);
	}

	private static void setShare(String field, Object value) {
		try {
			Field f = Share.class.getDeclaredField(field);
			// Share's fields are private, hence the reflection. Passing null works only for static
			// fields, and a boxed Long or Boolean is unboxed into the primitive field.
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the control that shows this text, or the clickable container around it. */
	static void tap(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no control shows " + text, view);
		// This climbs to the nearest clickable ancestor for labels inside clickable rows. A text
		// with no clickable ancestor ends in an exception.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
		idle();
	}

	private static View find(View view, String text) {
		// The shown text must match exactly, and the first match in depth-first order wins.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static AlertDialog dialog() {
		// This gives the latest dialog ever shown, even one already closed; callers that need it
		// open check isShowing().
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("no dialog is showing", dialog);
		return dialog;
	}

	static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static void press(AlertDialog dialog, int button) {
		// Idling lets the click's posted work, such as the next dialog, appear before this
		// returns.
		dialog.getButton(button).performClick();
		idle();
	}

	/** Types into the EditText that a dialog shows as its view and presses its OK button. */
	static void answer(String text) {
		// The dialog's view must be the EditText itself, not a layout that holds one.
		AlertDialog dialog = dialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static DBAdapter db(Activity activity) {
		// Each call makes a new adapter over the same database, so rows written through one are
		// read by the next.
		return new DBAdapter(activity);
	}
}
