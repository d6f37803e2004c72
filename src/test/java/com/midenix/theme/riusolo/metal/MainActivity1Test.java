/*
 * These tests drive MainActivity1 through its first-run consent dialog and check what each button
 * leads to. Each test builds the activity from the package's launch intent and takes the latest
 * dialog. It presses a button and drains the main looper, then pops started intents from the
 * shadow application, so every assertion sees each started activity only once.
 */
package com.midenix.theme.riusolo.metal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity1 activity;

	private AlertDialog start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// This check fails fast if the manifest stops sending the icon to MainActivity1, before
		// the assertions below depend on that.
		assertEquals(MainActivity1.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity1.class, launch).setup().get();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the work the click posted to the main thread, so started activities and
		// preference writes are visible before asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void startAsksForConsent() {
		AlertDialog dialog = start();
		assertTrue(dialog.isShowing());
		assertEquals("Cookies Consent", shadowOf(dialog).getTitle());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCompoundDrawables()[0]);
		assertEquals("Learn More", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		assertNull(nextStarted());
	}

	@Test
	public void okStoresConsentAndOpensMainActivity() {
		AlertDialog dialog = start();
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// Pressing OK must write false under isFirstRun in localPreferences; when the key is
		// missing, this read would default to true and fail.
		assertFalse(app.getSharedPreferences("localPreferences", 0).getBoolean("isFirstRun", true));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// Once consent is stored, a second launch shows no new dialog, so getLatestAlertDialog
		// still returns the first one. The activity goes straight to MainActivity and finishes.
		assertSame(dialog, start());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void learnMoreOpensTheConsentPageAndStoresNothing() {
		AlertDialog dialog = start();
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://theme-maker.example/appcookieconsent/", browser.getDataString());

		AlertDialog again = start();
		// Learn More stores nothing, so the next launch builds a fresh dialog and starts nothing
		// until a button is pressed.
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());
		assertNull(nextStarted());
	}
}
