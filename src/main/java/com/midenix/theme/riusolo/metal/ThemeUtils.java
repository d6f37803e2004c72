/*
 * Asks the Solo launcher to switch to a theme by broadcasting an apply action that carries a
 * package and a theme name. applyTheme is the entry point. It starts the launcher if it is not
 * detected as running, sends the broadcast after 500 ms, and at 1000 ms relaunches the launcher if
 * it was already running. sendApplyThemeBroadcast checks the running state again and sends nothing
 * if the launcher is not found. Two helpers read and clear an apply flag in the "theme"
 * preferences, and nothing here sets it.
 */
package com.midenix.theme.riusolo.metal;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.util.List;

public class ThemeUtils {

	public static final String SOLO_LAUNCHER_CLASSNAME = "home.solo.launcher.free.Launcher";
	public static final String SOLO_LAUNCHER_PACKAGENAME = "home.solo.launcher.free";
	
	public static final String EXTRA_ICON_THEME_PACKAGE = "home.solo.launcher.extra.ICON_THEME_PACKAGE";
	
	private static final String EXTRA_APPLY_THEME_PACKAGE = "home.solo.launcher.free.extra.PACKAGE";
	private static final String EXTRA_APPLY_THEME_NAME = "home.solo.launcher.free.extra.NAME";
	public static final String ACTION_APPLY_SOLO_THEME = "home.solo.launcher.free.APPLY_THEME";
	
	
	public static void applyTheme(final Context context, final String name, final String pkgName) {
		final boolean isSoloRunning = isSoloLauncherRunning(context);
		if (!isSoloRunning) {
			startSoloLauncher(context);
		}
		// A Handler built this way uses the calling thread's Looper, so applyTheme must run on a
		// thread that has one, usually the main thread.
		Handler delayHandler = new Handler();
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Running state is checked again at this point, so if a launcher started just now
				// is not up within 500 ms, no broadcast is sent.
				sendApplyThemeBroadcast(context, name, pkgName);
			}
		}, 500);
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Uses the state captured before any start, so a launcher started at the top is
				// not started a second time; an already running one is brought to the front after
				// the broadcast.
				if (isSoloRunning) {
					startSoloLauncher(context);
				}
			}
		}, 1000);
	}
	
	public static void sendApplyThemeBroadcast(Context context, String name, String pkgName) {
		boolean isSoloRunning = isSoloLauncherRunning(context);
		if (isSoloRunning) {
			Intent broadcast = new Intent(ACTION_APPLY_SOLO_THEME);
			broadcast.putExtra(EXTRA_APPLY_THEME_PACKAGE, pkgName);
			broadcast.putExtra(EXTRA_APPLY_THEME_NAME, name);
			context.sendBroadcast(broadcast);
		}
	}
	
	/**
	 * This matches the package anywhere in a process's package list, not just the process name.
	 * From Android 5.1 that list holds only this app's processes, so the launcher also counts as
	 * running when it is the default home, which the system keeps running.
	 */
	public static boolean isSoloLauncherRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (RunningAppProcessInfo info : list) {
			for (String pkg : info.pkgList) {
				if (pkg.equals(SOLO_LAUNCHER_PACKAGENAME)) {
					return true;
				}
			}
		}
		// Fallback check: resolves the default home activity, which is null when the user has
		// chosen no default.
		ResolveInfo home = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
		return home != null && SOLO_LAUNCHER_PACKAGENAME.equals(home.activityInfo.packageName);
	}
	
	// 启动Solo Launcher
	public static boolean startSoloLauncher(Context context) {
		boolean isStartLauncherSuccess = false;
		try {
			PackageManager manager = context.getPackageManager();
			// If this first attempt throws anything, the catch retries with an explicit launcher
			// component.
			Intent startLauncherIntent = manager.getLaunchIntentForPackage(SOLO_LAUNCHER_PACKAGENAME);
			context.startActivity(startLauncherIntent);
			isStartLauncherSuccess = true;
		} catch (Throwable e) {
			try {
				Intent startLauncherIntent = new Intent(Intent.ACTION_MAIN);  
				startLauncherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// Names the fixed launcher activity directly, so this path depends on that class
				// name still existing.
				ComponentName componentName = new ComponentName(SOLO_LAUNCHER_PACKAGENAME,
						SOLO_LAUNCHER_CLASSNAME);
				startLauncherIntent.setComponent(componentName);
				context.startActivity(startLauncherIntent);
				isStartLauncherSuccess = true;
			} catch (Throwable e1) {
			}
		}
		// False only when both attempts threw, since the second failure is swallowed.
		return isStartLauncherSuccess;
	}
	
	public static boolean isApplyThemeActive(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
		// Returns false when the key was never written.
		return sharedPreferences.getBoolean("apply_current_theme", false);
	}

	public static void inactiveApplyThemeFlag(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean("apply_current_theme", false).commit();
	}

}
