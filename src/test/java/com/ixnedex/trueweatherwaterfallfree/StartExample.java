/*
 * Runs the wallpaper unattended for many simulated hours and logs one line per hour. Each step
 * sleeps 20 ms of real time so the wallpaper's own threads run, then advances the main looper's
 * clock by the same 20 ms. Private state is read through reflection and WallpaperTest.groups.
 * Lightning is counted as changes of group 10's emit end time between printed lines.
 */
package com.ixnedex.trueweatherwaterfallfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the host's part only. It creates the wallpaper and its engine, gives the
 * surface a size (-Dwidth, -Dheight), makes it visible and lets it run -Dhours simulated hours,
 * printing the scene once an hour; then it saves a picture of each settings screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void run() throws Exception {
		// Defaults of 480 by 800 and 72 hours apply unless the matching system properties are set.
		int width = Integer.getInteger("width", 480), height = Integer.getInteger("height", 800), hours = Integer.getInteger("hours", 72);
		ServiceController<TrueWeatherActivity> controller = Robolectric.buildService(TrueWeatherActivity.class).create();
		TrueWeatherActivity wallpaper = controller.get();
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		// The order matches WallpaperTest.start: create the engine, give the surface a size, then
		// make it visible.
		engine.onCreate(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		// ActualWeather is private, so it is read through reflection on every printed line.
		Field weather = TrueWeatherActivity.class.getDeclaredField("ActualWeather");
		weather.setAccessible(true);
		TrueWeatherActivity.MyParticlesStruct[] groups = WallpaperTest.groups(wallpaper);
		int lastHour = -1, printed = 0, bursts = 0;
		long lastBurst = 0;
		while (printed < hours) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// A changed emit end time means a new lightning burst has started; the count is reset
			// after each printed line, so it covers one hour.
			long burst = groups[10].particleSystem[0].EmittEndTime;
			if (burst != lastBurst) {
				bursts++;
				lastBurst = burst;
			}
			int hour = (int) wallpaper.ActualScene.DayTime;
			// A line is printed only when the whole hour changes; lastHour starts at -1, so the
			// first pass always prints.
			if (hour == lastHour) continue;
			lastHour = hour;
			printed++;
			StringBuilder spawning = new StringBuilder();
			// Groups without a particle system are skipped, and each listed number is the index of
			// a group that is spawning.
			for (int i = 0; i < wallpaper.NumOfScenes; i++)
				if (groups[i].particleSystem != null && groups[i].particleSystem[0].isParticlesSpawnEnabled()) spawning.append(' ').append(i);
			int birds = 0;
			// Summing group 16's AnimActive flags gives the number of birds in flight.
			for (int active : groups[16].AnimActive) birds += active;
			System.out.printf("day %d hour %5.2f  %-13s light %.2f  groups:%s%s  birds %d  lightning bursts %d  texts: \"%s\" / \"%s\"%n",
					wallpaper.ActualScene.Day, wallpaper.ActualScene.DayTime, weather.get(wallpaper), wallpaper.ActualScene.Light, spawning,
					groups[6].TiledSprite[0].isVisible() ? " moon" : "", birds, bursts,
					wallpaper.ActualFont.ConditionText.isVisible() ? wallpaper.ActualFont.ConditionText.getText() : "",
					wallpaper.ActualFont.FeelsLike.isVisible() ? wallpaper.ActualFont.FeelsLike.getText() : "");
			bursts = 0;
		}
		// The service is destroyed before the screenshots, so its threads no longer run while the
		// screens are drawn.
		controller.destroy();
		save(Robolectric.setupActivity(SettingsActivity.class), "settings.png");
		save(Robolectric.setupActivity(AdvanceSettingsActivity.class), "advance_settings.png");
	}

	private static void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		// The decor view is measured and laid out by hand at a fixed 480 by 800, so draw has a
		// size to paint into.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
