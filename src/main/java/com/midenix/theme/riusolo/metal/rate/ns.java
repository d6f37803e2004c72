/*
 * Posts a notification for any broadcast it receives. Its title and two text lines come from
 * string resources, and tapping it opens a fixed activity in another package. It uses the legacy
 * Notification constructor and setLatestEventInfo.
 */
package com.midenix.theme.riusolo.metal.rate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.theme.riusolo.metal.R;

public class ns  extends BroadcastReceiver{

	@Override
		public void onReceive(Context context, Intent intent) {
		String noti_first_half = context.getString(R.string.notone);
		String noti_second_half = context.getString(R.string.nottwo);
		String noti_title = context.getString(R.string.notRtitle);
	  	Intent contentIntent = new Intent();
	  	contentIntent.setClassName("com.jb.gokeyboard.theme.mmthemes.carbonfiber", "com.jb.gokeyboard.theme.mmthemes.carbonfiber.MainActivity"); 
		PendingIntent appIntent = PendingIntent.getActivity(context, 0, contentIntent, 0);
		
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

					Notification notif = new Notification(R.mipmap.ic_launcher, noti_title,System.currentTimeMillis());
					// Auto-cancel removes the notification once it is tapped.
					notif.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
					notif.setLatestEventInfo(context, noti_first_half, noti_second_half,appIntent );
					// The fixed id 2 makes each new broadcast replace the previous notification
					// instead of stacking.
					nm.notify(2, notif);
					
			
	        }
		
	}
