/*
 * The test reads the launcher activity from the manifest's launch intent instead of naming it, so
 * it runs whatever activity the icon opens. It then prints the dialog that activity shows: its
 * title, its message and the labels of its two buttons.
 */
package com.midenix.theme.riusolo.metal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as a tap on its icon does, under Robolectric, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() carries the activity through create, start, resume and visible, so a dialog
		// shown in any of those callbacks exists afterwards. The class is loaded by name and
		// narrowed to Activity so buildActivity accepts it.
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		// This returns the most recently shown AlertDialog. If the activity showed none, the
		// shadow and button calls below fail with a NullPointerException.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(shadowOf(dialog).getTitle());
		System.out.println(shadowOf(dialog).getMessage());
		System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
				+ dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + "]");
	}
}
