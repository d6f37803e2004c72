/*
 * These tests check ThemeUtils against a fake launcher that is registered in Robolectric's package
 * manager and, in some tests, listed as a running process. Each test launches MainActivity, which
 * calls applyTheme. It then advances the main looper's clock to see when the apply broadcast is
 * sent and when the launcher is started. The expected timing is nothing at once, the broadcast by
 * 500 ms and the launcher fronted by 1000 ms.
 */
package com.midenix.theme.riusolo.metal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ComponentName launcher = new ComponentName(ThemeUtils.SOLO_LAUNCHER_PACKAGENAME, ThemeUtils.SOLO_LAUNCHER_CLASSNAME);

	private void installLauncher() throws Exception {
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	private void runLauncher() {
		// The launcher counts as running because its package appears in a process's package list,
		// while the process name itself is unrelated.
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(new RunningAppProcessInfo(
				"other", 1, new String[] {"other", ThemeUtils.SOLO_LAUNCHER_PACKAGENAME})));
	}

	private void apply() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private void waitMillis(long millis) {
		// idleFor advances the looper's fake clock and runs only the tasks that come due within
		// that span, so delayed posts fire in step with the test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private List<Intent> broadcasts() {
		return shadowOf(app).getBroadcastIntents();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void applyThemeBroadcastsThenFrontsARunningLauncher() throws Exception {
		installLauncher();
		runLauncher();
		apply();
		assertTrue(broadcasts().isEmpty());
		waitMillis(500);
		Intent broadcast = broadcasts().get(0);
		assertEquals(ThemeUtils.ACTION_APPLY_SOLO_THEME, broadcast.getAction());
		assertEquals(app.getPackageName(), broadcast.getStringExtra("home.solo.launcher.free.extra.PACKAGE"));
		assertEquals(app.getString(R.string.app_name), broadcast.getStringExtra("home.solo.launcher.free.extra.NAME"));
		// At 500 ms the broadcast has gone out but the launcher is not yet started; the start
		// arrives only after a further 500 ms.
		assertNull(nextStarted());
		waitMillis(500);
		assertEquals(launcher, nextStarted().getComponent());
	}

	@Test
	public void applyThemeBroadcastsToARunningDefaultHomeLauncher() throws Exception {
		installLauncher();
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		// No running process is set in this test, so the launcher being the default home activity
		// is enough for the broadcast to be sent.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
		apply();
		waitMillis(500);
		assertEquals(ThemeUtils.ACTION_APPLY_SOLO_THEME, broadcasts().get(0).getAction());
	}

	@Test
	public void applyThemeStartsAStoppedLauncherOnceAndSendsNothingWhileItIsStopped() throws Exception {
		installLauncher();
		apply();
		// With the launcher installed but not running, it is started at once during apply. Even
		// after 1000 ms, no broadcast and no second start follow.
		assertEquals(launcher, nextStarted().getComponent());
		waitMillis(1000);
		assertTrue(broadcasts().isEmpty());
		assertNull(nextStarted());
	}

	@Test
	public void startSoloLauncherStartsItOnlyWhereInstalled() throws Exception {
		// checkActivities makes startActivity fail for intents that resolve to no activity, so
		// startSoloLauncher can return false before the launcher is installed.
		shadowOf(app).checkActivities(true);
		assertFalse(ThemeUtils.startSoloLauncher(app));
		installLauncher();
		assertTrue(ThemeUtils.startSoloLauncher(app));
		assertEquals(launcher, nextStarted().getComponent());
	}

	@Test
	public void inactiveApplyThemeFlagClearsTheFlag() {
		// The flag is written straight into the theme preferences file under apply_current_theme,
		// which isApplyThemeActive is expected to read.
		app.getSharedPreferences("theme", 0).edit().putBoolean("apply_current_theme", true).commit();
		assertTrue(ThemeUtils.isApplyThemeActive(app));
		ThemeUtils.inactiveApplyThemeFlag(app);
		assertFalse(ThemeUtils.isApplyThemeActive(app));
	}
}
