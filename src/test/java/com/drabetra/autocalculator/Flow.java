package com.drabetra.autocalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetra.autocalculator.autoleasecalc.InputTextActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the screens as a person does: types, taps rows and buttons, and follows the intents the
 * app starts, resolved through the package manager as the system resolves them.
 */
public final class Flow {

	private Flow() {
	}

	/** Starts the activity that answers the intent, failing when the manifest declares none. */
	public static Activity open(Intent intent) throws Exception {
		// Resolving through the package manager checks the manifest, so an activity class that
		// exists but is not declared fails here.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		assertNotNull("no activity answers " + intent, info);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name)
				.asSubclass(Activity.class);
		// setup takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps a row, types into the input screen it opens, taps done and hands the result back. */
	public static void enter(Activity screen, int row, String text) {
		screen.findViewById(row).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		// The same start is also queued as a plain started activity; dropping it here keeps a
		// later tap from reading this input screen instead.
		shadowOf(screen).getNextStartedActivity();
		assertEquals(InputTextActivity.class.getName(), asked.intent.getComponent().getClassName());
		// Built from the caller's own intent, so its Layout extra picks the layout the app would
		// show.
		Activity input = Robolectric.buildActivity(InputTextActivity.class, asked.intent).setup().get();
		((EditText) input.findViewById(R.id.text)).setText(text);
		input.findViewById(R.id.done).performClick();
		assertTrue(input.isFinishing());
		// Matched by the request intent, so the screen's onActivityResult gets the request code it
		// asked with.
		shadowOf(screen).receiveResult(asked.intent, shadowOf(input).getResultCode(),
				shadowOf(input).getResultIntent());
	}

	/** Taps the button and opens what it starts. */
	public static Activity tap(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertNotNull("nothing was started", started);
		return open(started);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Checks the figures the screen shows, in order. */
	public static void check(Activity screen, int[] ids, String... expected) {
		// Loops over ids: expected needs at least as many entries, any extra are ignored, and an
		// empty ids array checks nothing.
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], text(screen, ids[i]));
		}
	}

	/** Types the values into the inputs in order, taps Calculate and checks the report's figures. */
	public static Activity calculate(Class<? extends Activity> calculator, int[] inputs,
			String[] values, int[] figures, String... expected) throws Exception {
		Activity calc = start(calculator);
		// Loops over values, so inputs may be longer; inputs past the values keep what the layout
		// gives them.
		for (int i = 0; i < values.length; i++) {
			type(calc, inputs[i], values[i]);
		}
		Activity report = tap(calc, R.id.calculate_now);
		check(report, figures, expected);
		return report;
	}

	/** Taps Email and returns the mail inside the chooser it opens. */
	public static Intent mail(Activity report) {
		report.findViewById(R.id.email).performClick();
		Intent chooser = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		return mail;
	}

	/** Taps the button and checks that it only shows the "Insufficient Data" alert. */
	public static void refused(Activity screen, int button, int message) {
		screen.findViewById(button).performClick();
		// A refusal must start nothing; the alert is its only outcome.
		assertNull(shadowOf(screen).getNextStartedActivity());
		// This is the latest alert from the whole test; dismissing it below means a later refusal
		// that shows nothing fails the isShowing check.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Insufficient Data", shadowOf(alert).getTitle().toString());
		assertEquals(screen.getString(message), shadowOf(alert).getMessage().toString());
		alert.dismiss();
	}
}
