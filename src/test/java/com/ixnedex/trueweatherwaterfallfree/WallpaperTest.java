/*
 * Robolectric tests of the running wallpaper. Before each test the wallpaper is started as a host
 * would start it, with a 480 by 800 surface made visible, and it is destroyed afterwards. Because
 * the wallpaper runs its own threads, a test either polls with waitFor or first pauses it and then
 * calls the rule methods SetWeather, ComputeConditions, ApplyConditions and FeelsLike directly.
 * Particle groups are private, so they are read through reflection and checked by their spawn
 * flag, with each index used as a fixed role.
 */
package com.ixnedex.trueweatherwaterfallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.ixnedex.trueweatherwaterfallfree.TrueWeatherActivity.WeahterConditions;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private ServiceController<TrueWeatherActivity> controller;
	private TrueWeatherActivity wallpaper;
	private WallpaperService.Engine engine;
	private TrueWeatherActivity.MyParticlesStruct[] groups;

	@Before
	public void start() throws Exception {
		controller = Robolectric.buildService(TrueWeatherActivity.class).create();
		wallpaper = controller.get();
		engine = wallpaper.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		groups = groups(wallpaper);
	}

	@After
	public void stop() {
		controller.destroy();
	}

	/**
	 * Shared with StartExample, which reads the same private array the same way.
	 */
	static TrueWeatherActivity.MyParticlesStruct[] groups(TrueWeatherActivity wallpaper) throws Exception {
		Field field = TrueWeatherActivity.class.getDeclaredField("MyParticles");
		field.setAccessible(true);
		return (TrueWeatherActivity.MyParticlesStruct[]) field.get(wallpaper);
	}

	private WeahterConditions weather() throws Exception {
		Field field = TrueWeatherActivity.class.getDeclaredField("ActualWeather");
		field.setAccessible(true);
		return (WeahterConditions) field.get(wallpaper);
	}

	private boolean spawning(int group) {
		return groups[group].particleSystem[0].isParticlesSpawnEnabled();
	}

	/** Waits up to 10 s of real time, letting the main looper's clock follow. */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// The condition is checked once more after the loop, so a test fails only if it still does
		// not hold after the last step.
		return condition.getAsBoolean();
	}

	/** Stops the wallpaper's threads and engine so that a test can drive the rules alone. */
	private void pause() throws InterruptedException {
		engine.onVisibilityChanged(false);
		// Half a second gives the wallpaper's threads time to see that it is hidden; the pause
		// test checks that DayTime stops moving afterwards.
		Thread.sleep(500);
	}

	@Test
	public void startBuildsTheSceneAndShowsTheDemoTexts() throws Exception {
		Scene scene = wallpaper.getEngine().getScene();
		assertNotNull(wallpaper.ActualScene.ActualPicture);
		assertTrue(scene.getBackground() instanceof SpriteBackground);
		// 26 particle groups are built; group 16 carries five animated faces, the birds counted
		// elsewhere.
		assertEquals(26, wallpaper.NumOfScenes);
		for (int i = 0; i < 26; i++) assertNotNull("group " + i, groups[i]);
		assertEquals(5, groups[16].AnimFace.length);
		assertEquals("DEMO ...", wallpaper.ActualFont.ConditionText.getText());
		assertEquals("Please get full version", wallpaper.ActualFont.FeelsLike.getText());
		assertTrue(wallpaper.ActualFont.FeelsLike.isVisible());
		// Group 23 starts producing particles soon after start without any weather being set.
		assertTrue(waitFor(() -> groups[23].particleSystem[0].getParticleCount() > 0));
	}

	@Test
	public void textsKeepMovingWithoutAPicture() throws Exception {
		// With the picture removed, the text alpha must still change, so the text animation does
		// not depend on it.
		wallpaper.ActualScene.ActualPicture = null;
		Thread.sleep(200);
		float alpha = wallpaper.ActualFont.ConditionText.getAlpha();
		assertTrue(waitFor(() -> wallpaper.ActualFont.ConditionText.getAlpha() != alpha));
	}

	@Test
	public void demoDayFollowsTheScheduleAndTheClock() throws Exception {
		assertTrue(waitFor(() -> {
			int flying = 0;
			for (int active : groups[16].AnimActive) flying += active;
			return flying > 0;
		}));
		float alpha = wallpaper.ActualFont.ConditionText.getAlpha();
		assertTrue("the demo text blinks", waitFor(() -> wallpaper.ActualFont.ConditionText.getAlpha() != alpha));
		pause();
		// DayTime is set while paused so the running threads cannot overwrite it before the
		// wallpaper resumes from 12.45.
		wallpaper.ActualScene.DayTime = 12.45f;
		engine.onVisibilityChanged(true);
		assertTrue(waitFor(() -> wallpaper.ActualScene.DayTime > 12.6f));
		// Once past 12.6 on the demo schedule the weather is CLOUDY, groups 0 and 7 spawn, group 3
		// does not, and light is below 0.3.
		assertEquals(WeahterConditions.CLOUDY, weather());
		assertTrue(spawning(0) && spawning(7));
		assertFalse(spawning(3));
		assertTrue(wallpaper.ActualScene.Light < 0.3f);
	}

	@Test
	public void thunderstormLightningFlashesAgainAndAgain() throws Exception {
		pause();
		wallpaper.ActualScene.Day = 1;
		wallpaper.ActualScene.DayTime = 9.5f;
		engine.onVisibilityChanged(true);
		wallpaper.SetWeather(WeahterConditions.TSTORM);
		long first = groups[10].particleSystem[0].EmittEndTime;
		int bursts = 0;
		for (int i = 0; i < 200; i++) {
			Thread.sleep(20);
			// Each step advances the looper by 200 ms against 20 ms of sleep, so 200 steps cover
			// 40 s of looper time in about 4 s of real time, enough for at least three bursts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			long time = groups[10].particleSystem[0].EmittEndTime;
			if (time != first) {
				bursts++;
				first = time;
			}
		}
		assertTrue("bursts: " + bursts, bursts >= 3);
		assertTrue(spawning(9) && wallpaper.ActualScene.IsLighting);
	}

	@Test
	public void lightFollowsTheClock() throws Exception {
		pause();
		// Each pair is a DayTime and its expected Light, for example 1.0 at 6 and 0.13 at 18.
		float[][] expected = { { 6, 1.0f }, { 3, 0.65f }, { 14, 0.15f }, { 18, 0.13f }, { 22.5f, 0.15f } };
		for (float[] point : expected) {
			wallpaper.ActualScene.DayTime = point[0];
			wallpaper.ComputeConditions(null);
			assertEquals("at " + point[0], point[1], wallpaper.ActualScene.Light, 0.001f);
		}
		wallpaper.Settings.NightDarknees = 1;
		wallpaper.ActualScene.DayTime = 18;
		wallpaper.ComputeConditions(null);
		// Raising NightDarknees to 1 lowers the light at 18 from 0.13 to 0.06.
		assertEquals(0.06f, wallpaper.ActualScene.Light, 0.001f);
	}

	@Test
	public void skyColourIsInterpolatedBetweenTheStopsOfItsSet() throws Exception {
		pause();
		wallpaper.SetWeather(WeahterConditions.CLEAR);
		ColorBackground sky = wallpaper.ActualScene.ActualBackground;
		// Each row is a Light value and the sky red, green and blue expected for CLEAR at it; full
		// light gives 0.7, 1, 1.
		float[][] expected = { { 0.45f, 0.5595f, 0.76f, 0.76f }, { 1.0f, 0.7f, 1f, 1f }, { 0.13f, 0.324f, 0.3895f, 0.4225f } };
		for (float[] point : expected) {
			wallpaper.ActualScene.Light = point[0];
			wallpaper.ApplyConditions();
			assertEquals(point[1], sky.getRed(), 0.001f);
			assertEquals(point[2], sky.getGreen(), 0.001f);
			assertEquals(point[3], sky.getBlue(), 0.001f);
		}
		wallpaper.SetWeather(WeahterConditions.CLOUDY);
		wallpaper.ActualScene.Light = 0.7f;
		wallpaper.ApplyConditions();
		// The same rule under CLOUDY uses its own stops, giving red 0.85 at light 0.7.
		assertEquals(0.85f, wallpaper.ActualScene.ActualBackground.getRed(), 0.001f);
	}

	@Test
	public void eachWeatherShowsItsGroups() throws Exception {
		pause();
		wallpaper.ActualScene.DayTime = 18;
		wallpaper.SetWeather(WeahterConditions.CLEAR);
		// SetWeather uses the current DayTime: at 18 CLEAR spawns groups 1 and 5 and shows the
		// moon sprite of group 6, while at 6 it spawns 3 and 2 and hides the moon.
		assertTrue(spawning(1) && spawning(5) && groups[6].TiledSprite[0].isVisible());
		assertFalse(spawning(3) || spawning(8));
		wallpaper.ActualScene.DayTime = 6;
		wallpaper.SetWeather(WeahterConditions.CLEAR);
		assertTrue(spawning(3) && spawning(2));
		assertFalse(spawning(1) || groups[6].TiledSprite[0].isVisible());
		wallpaper.SetWeather(WeahterConditions.RAIN);
		assertTrue(spawning(8) && spawning(7));
		assertFalse(spawning(13) || spawning(3));
		// Rain's maximum rate is the picture's drawn width divided by 10; a drawn width of 1200
		// would give 120.
		assertEquals(wallpaper.ActualScene.ActualPicture.getWidth() * wallpaper.ActualScene.ActualPicture.getScaleX() / 10, groups[8].particleSystem[0].mRateMaximum, 0.1f);
		wallpaper.SetWeather(WeahterConditions.RAIN_SNOW);
		assertTrue(spawning(8) && spawning(13) && spawning(15));
		wallpaper.SetWeather(WeahterConditions.SNOW);
		assertTrue(spawning(13));
		assertFalse(spawning(8));
		wallpaper.SetWeather(WeahterConditions.FOG);
		assertTrue(spawning(12) && spawning(17));
		assertFalse(spawning(13));
		// Group 23 spawns under every weather set in this test.
		assertTrue("the spring waterfall always runs", spawning(23));
	}

	@Test
	public void feelsLikeUsesWindChillAndHeatIndex() throws Exception {
		pause();
		// Arguments are temperature, humidity and wind: 50 °F in a 20 mph wind chills to about 44
		// °F, which is 7 °C; with SIunits at its default the results are Celsius, and with 1 they
		// are Fahrenheit.
		assertEquals(7, wallpaper.FeelsLike(50, 50, 20));
		assertEquals(-24, wallpaper.FeelsLike(10, 50, 30));
		assertEquals(37, wallpaper.FeelsLike(90, 60, 0));
		assertEquals(24, wallpaper.FeelsLike(75, 30, 1));
		wallpaper.Settings.SIunits = 1;
		assertEquals(44, wallpaper.FeelsLike(50, 50, 20));
		assertEquals(90, wallpaper.FeelsLike(90, 30, 1));
	}

	@Test
	public void surfaceChangeRelaysOutTheScene() throws Exception {
		RectangleParticleEmitter clouds = (RectangleParticleEmitter) groups[0].particleSystem[0].getParticleEmitter();
		float width = wallpaper.ActualScene.ActualPicture.getWidth(), height = wallpaper.ActualScene.ActualPicture.getHeight();
		// In portrait the picture fills the height, scale 800 / height, and the cloud emitter
		// spans the picture's drawn width.
		assertEquals(800 / height, wallpaper.ActualScene.ActualPicture.getScaleX(), 0.001f);
		assertEquals(width * 800 / height, clouds.getWidth(), 1);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 800, 480);
		assertEquals(800, wallpaper.getEngine().getCamera().getWidth(), 0);
		assertEquals(480, wallpaper.getEngine().getCamera().getHeight(), 0);
		// In landscape the picture fills the 800 width instead, and the emitter and font height
		// follow the new surface.
		assertEquals(800 / width, wallpaper.ActualScene.ActualPicture.getScaleX(), 0.001f);
		assertEquals(800, clouds.getWidth(), 1);
		assertEquals(480, wallpaper.ActualFont.Height, 0);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		assertEquals(800 / height, wallpaper.ActualScene.ActualPicture.getScaleX(), 0.001f);
		assertEquals(width * 800 / height, clouds.getWidth(), 1);
		assertEquals(800, wallpaper.ActualFont.Height, 0);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 700);
		// A change of height alone leaves the camera at 800, so no new layout is made.
		assertEquals("a height-only change keeps the layout", 800, wallpaper.getEngine().getCamera().getHeight(), 0);
	}

	@Test
	public void hidingPausesTheWallpaperAndDestroyingEndsItsThreads() throws Exception {
		pause();
		assertTrue(wallpaper.IsPause);
		float time = wallpaper.ActualScene.DayTime;
		Thread.sleep(500);
		// While paused, DayTime does not move during half a second.
		assertEquals(time, wallpaper.ActualScene.DayTime, 0);
		engine.onVisibilityChanged(true);
		assertTrue(waitFor(() -> wallpaper.ActualScene.DayTime != time));
		wallpaper.onDestroy();
		Thread.sleep(2500);
		// Every thread whose class is nested in TrueWeatherActivity must have ended within 2.5 s
		// of onDestroy.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			assertFalse(thread.getClass().getName(), thread.getClass().getName().startsWith(TrueWeatherActivity.class.getName() + "$") && thread.isAlive());
	}

	@Test
	public void preferenceChangesReachTheRunningWallpaper() throws Exception {
		SharedPreferences prefs = wallpaper.getSharedPreferences("livewallpapertemplatesettings", Context.MODE_PRIVATE);
		prefs.edit().putString("show_demo", "false").commit();
		// Preference changes reach the wallpaper through main-looper callbacks, so the looper is
		// idled after each commit.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", wallpaper.ActualFont.ConditionText.getText());
		prefs.edit().putString("show_demo", "true").commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("DEMO ...", wallpaper.ActualFont.ConditionText.getText());

		assertEquals(2, groups[3].particleSystem.length);
		prefs.edit().putString("low_graphics", "true").commit();
		shadowOf(Looper.getMainLooper()).idle();
		// Low graphics cuts group 3 from two particle systems to one and turning it off restores
		// two.
		assertEquals(1, groups[3].particleSystem.length);
		prefs.edit().putString("low_graphics", "false").commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, groups[3].particleSystem.length);
		int moons = 0, birds = 0;
		Scene scene = wallpaper.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			// AnimatedSprite is checked first because in AndEngine it extends TiledSprite, so the
			// reverse order would count birds as moons.
			if (scene.getChild(i) instanceof AnimatedSprite) birds++;
			else if (scene.getChild(i) instanceof TiledSprite) moons++;
		}
		assertTrue("moons: " + moons, moons <= 1);
		// After the rebuilds the scene holds at most one moon and five birds, so sprites are not
		// added again on every preference change.
		assertTrue("birds: " + birds, birds <= 5);
	}
}
