/*
 * The test sends an explicit broadcast to the ns receiver and checks the notification it posts. It
 * checks the ticker, title and text from string resources, the auto-cancel and insistent flags,
 * and a content intent aimed at a keyboard theme activity.
 */
package com.midenix.theme.riusolo.metal.rate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.midenix.theme.riusolo.metal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class nsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void broadcast() {
		// Naming the component delivers the intent to ns without any action string, and idling the
		// main looper lets the receiver run before the assertions.
		app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ns.class)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void broadcastPostsTheKeyboardThemeNotificationOnce() {
		broadcast();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// The notification is expected under id 2, and this lookup returns null under any other
		// id.
		Notification notif = shadowOf(nm).getNotification(2);
		assertEquals(app.getString(R.string.notRtitle), notif.tickerText.toString());
		assertEquals(app.getString(R.string.notone), shadowOf(notif).getContentTitle().toString());
		assertEquals(app.getString(R.string.nottwo), shadowOf(notif).getContentText().toString());
		// Masking with both flags requires both to be set while ignoring any other flags on the
		// notification.
		assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT,
				notif.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT));
		assertEquals("com.jb.gokeyboard.theme.mmthemes.carbonfiber.MainActivity",
				shadowOf(notif.contentIntent).getSavedIntent().getComponent().getClassName());

		// A second broadcast must still leave exactly one notification posted.
		broadcast();
		assertEquals(1, shadowOf(nm).size());
	}
}
