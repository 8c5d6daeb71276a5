package com.ixnedex.trueweatherwaterfallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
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

	@Before
	public void start() {
		controller = Robolectric.buildService(TrueWeatherActivity.class).create();
		wallpaper = controller.get();
		engine = wallpaper.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
	}

	@After
	public void stop() {
		controller.destroy();
	}

	static TrueWeatherActivity.MyParticlesStruct[] groups(TrueWeatherActivity wallpaper) throws Exception {
		Field field = TrueWeatherActivity.class.getDeclaredField("MyParticles");
		field.setAccessible(true);
		return (TrueWeatherActivity.MyParticlesStruct[]) field.get(wallpaper);
	}

	@Test
	public void startBuildsTheSceneAndShowsTheDemoTexts() throws Exception {
		Scene scene = wallpaper.getEngine().getScene();
		assertNotNull(wallpaper.ActualScene.ActualPicture);
		assertTrue(scene.getBackground() instanceof SpriteBackground);
		assertEquals(26, wallpaper.NumOfScenes);
		TrueWeatherActivity.MyParticlesStruct[] groups = groups(wallpaper);
		for (int i = 0; i < 26; i++) assertNotNull("group " + i, groups[i]);
		assertEquals(5, groups[16].AnimFace.length);
		assertEquals("DEMO ...", wallpaper.ActualFont.ConditionText.getText());
		assertEquals("Please get full version", wallpaper.ActualFont.FeelsLike.getText());
		assertTrue(wallpaper.ActualFont.FeelsLike.isVisible());
		long until = System.currentTimeMillis() + 5000;
		while (!groups[23].particleSystem[0].isParticlesSpawnEnabled() && System.currentTimeMillis() < until) Thread.sleep(20);
		assertTrue(groups[23].particleSystem[0].isParticlesSpawnEnabled());
		Thread.sleep(500);
		assertTrue(groups[23].particleSystem[0].getParticleCount() > 0);
		assertFalse(wallpaper.IsPause);
	}
}
