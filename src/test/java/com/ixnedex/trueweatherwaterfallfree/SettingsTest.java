/*
 * Robolectric tests of the two settings screens, driven through their views and checked against
 * the shared preferences file they use. Values are stored as strings such as "true", "false" and
 * "30", not as booleans or numbers. The main screen writes only when saved, while the advanced
 * screen writes each change at once.
 */
package com.ixnedex.trueweatherwaterfallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Robolectric gives each test a fresh application, so this file starts empty unless a test
	 * fills it first.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("livewallpapertemplatesettings", Context.MODE_PRIVATE);

	@Test
	public void settingsScreenLoadsAndSavesTheShowDemoBox() {
		// Seeding "false" first proves the check box is loaded from the file rather than left at a
		// default.
		prefs.edit().putString("show_demo", "false").commit();
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		CheckBox box = activity.findViewById(R.id.check_show_demo);
		assertFalse(box.isChecked());
		box.setChecked(true);
		activity.findViewById(R.id.save).performClick();
		// Saving writes the box state as the string "true", sets RESULT_OK and finishes the
		// screen.
		assertEquals("true", prefs.getString("show_demo", null));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storeButtonsOpenTheirLinksAndCloseTheScreen() {
		// Each pair names a button and the data string that its view intent must carry.
		String[][] buttons = { { "more", "market://search?q=pub:SamplePublisher" }, { "full", "market://details?id=com.ixnedex.trueweatherwaterfall" } };
		for (String[] button : buttons) {
			SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
			activity.findViewById(button[0].equals("more") ? R.id.more_ixnedex : R.id.get_full).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(button[1], started.getDataString());
			assertTrue(activity.isFinishing());
		}
		// Neither store button writes any preference.
		assertFalse("nothing written", prefs.contains("show_demo"));

		// With activity checking on, starting an intent that no installed activity resolves fails,
		// and the screen then stays open, so it finishes only after a successful start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		activity.findViewById(R.id.get_full).performClick();
		assertFalse("without a store app the screen stays open", activity.isFinishing());
	}

	@Test
	public void advancedScreenLoadsAndStoresItsValues() {
		prefs.edit().putString("fps", "50").putString("to_gpu", "true").commit();
		AdvanceSettingsActivity activity = Robolectric.setupActivity(AdvanceSettingsActivity.class);
		Spinner spinner = activity.findViewById(R.id.frame_rate);
		// The spinner's selection is applied through posted work, so the looper is idled before
		// reading it.
		shadowOf(Looper.getMainLooper()).idle();
		// The stored "50" maps to position 3 of the frame-rate list, and loading it rewrites
		// nothing.
		assertEquals(3, spinner.getSelectedItemPosition());
		assertEquals("50", prefs.getString("fps", null));
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting position 1 stores "30" as soon as the looper runs the selection callback.
		assertEquals("30", prefs.getString("fps", null));

		CheckBox colors = activity.findViewById(R.id.hires_check), gpu = activity.findViewById(R.id.gpu_load), low = activity.findViewById(R.id.low_graphics);
		assertTrue(colors.isChecked() && gpu.isChecked());
		assertFalse(low.isChecked());
		colors.performClick();
		gpu.performClick();
		low.performClick();
		assertEquals("false", prefs.getString("24_colors", null));
		assertEquals("false", prefs.getString("to_gpu", null));
		// Each click stores its box at once: hires_check under "24_colors", gpu_load under
		// "to_gpu" and low_graphics under "low_graphics".
		assertEquals("true", prefs.getString("low_graphics", null));
	}

	@Test
	public void frameRateSpinnerKeepsItsPlaceForAnUnknownValue() {
		prefs.edit().putString("fps", "45").commit();
		AdvanceSettingsActivity activity = Robolectric.setupActivity(AdvanceSettingsActivity.class);
		Spinner spinner = activity.findViewById(R.id.frame_rate);
		// "45" is not in the list, so the spinner stays at position 0.
		assertEquals(0, spinner.getSelectedItemPosition());
	}
}
