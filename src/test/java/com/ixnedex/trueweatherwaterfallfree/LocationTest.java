/*
 * Robolectric tests of the location helpers: the bundled nearest-city table, the two requesters
 * that hand a fix to a callback, their timeout fallback to last known fixes, and the localized
 * text lookup. Every test starts with location permission granted and both providers disabled.
 * Callback results go into one list whose order is the order of delivery, and since fixes differ
 * only in provider and time, the time shows which fix arrived.
 */
package com.ixnedex.trueweatherwaterfallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	/**
	 * JUnit builds a new instance for each test, so this list starts empty every time and its
	 * indices count deliveries within one test.
	 */
	private final List<Location> delivered = new ArrayList<>();

	@Before
	public void allowLocation() {
		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// Both providers start disabled so that each test turns on only what it needs; the
		// no-provider test relies on this state.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	/**
	 * Same coordinates every time, so a test can tell its fixes apart only by provider and time.
	 */
	private static Location fix(String provider, long time) {
		Location location = new Location(provider);
		location.setLatitude(59.91);
		location.setLongitude(10.75);
		location.setTime(time);
		return location;
	}

	@Test
	public void nearestCityOfTheBundledTable() {
		NearestCity cities = new NearestCity(context);
		assertEquals("Oslo,NO", cities.getCity(59.91f, 10.75f));
		assertTrue(cities.getDistanceKM(59.91f, 10.75f) < 10);
		assertEquals("Sydney,AU", cities.getCity(-33.87f, 151.21f));
		assertEquals("Chicago,IL", cities.getCity(41.88f, -87.63f));
		// 41.0 lies 0.88 degrees of latitude south of the city's 41.88, about 0.88 × 111 ≈ 98 km,
		// so the distance must exceed 80.
		assertTrue(cities.getDistanceKM(41.0f, -87.63f) > 80);
	}

	@Test
	public void firstFixIsDeliveredOnceAndStopsTheOtherProvider() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		RefreshLocation refresh = new RefreshLocation();
		assertTrue(refresh.getLocation(context, new RefreshLocation.LocationResult() {
			public void gotLocation(Location location) { delivered.add(location); }
		}));
		locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 1000));
		// Idling the main looper runs the queued listener callbacks, so the fix is delivered
		// before the next one is simulated.
		shadowOf(Looper.getMainLooper()).idle();
		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 2000));
		shadowOf(Looper.getMainLooper()).idle();
		// The network fix at 2000 is not delivered: after the first GPS fix the requester no
		// longer reports from the other provider, and the callback runs once.
		assertEquals(1, delivered.size());
		assertEquals(LocationManager.GPS_PROVIDER, delivered.get(0).getProvider());

		RefreshNetworkLocation network = new RefreshNetworkLocation();
		assertTrue(network.getLocation(context, new RefreshNetworkLocation.LocationResultNet() {
			public void gotLocation(Location location) { delivered.add(location); }
		}));
		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 3000));
		shadowOf(Looper.getMainLooper()).idle();
		// A second network fix is also ignored, so the network-only requester delivers once as
		// well; the stored time 3000 shows it was the first.
		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 4000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, delivered.size());
		assertEquals(3000, delivered.get(1).getTime());
	}

	@Test
	public void withNoProviderThereIsNoRequest() {
		// A null callback is enough here because only the returned false is checked when no
		// provider is enabled.
		assertFalse(new RefreshLocation().getLocation(context, null));
		assertFalse(new RefreshNetworkLocation().getLocation(context, null));
	}

	@Test
	public void afterTheTimeoutTheNewestLastKnownFixOrNullIsDelivered() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		RefreshLocation refresh = new RefreshLocation();
		refresh.getLocation(context, new RefreshLocation.LocationResult() {
			public void gotLocation(Location location) { delivered.add(location); }
		});
		// Cancelling the timer keeps the scheduled timeout from delivering on its own; running
		// GetLastLocation by hand then stands for the timeout firing.
		refresh.timer1.cancel();
		refresh.new GetLastLocation().run();
		// With no last known fix on either provider the timeout delivers null.
		assertNull(delivered.get(0));
		Location gps = fix(LocationManager.GPS_PROVIDER, 1000), net = fix(LocationManager.NETWORK_PROVIDER, 2000);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, net);
		refresh.new GetLastLocation().run();
		// GPS at 1000 and network at 2000 give the newer network fix; after the network time drops
		// to 500, the GPS fix at 1000 wins instead.
		assertEquals(2000, delivered.get(1).getTime());
		net.setTime(500);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, net);
		refresh.new GetLastLocation().run();
		assertEquals(1000, delivered.get(2).getTime());

		RefreshNetworkLocation network = new RefreshNetworkLocation();
		network.getLocation(context, new RefreshNetworkLocation.LocationResultNet() {
			public void gotLocation(Location location) { delivered.add(location); }
		});
		network.timer1.cancel();
		network.new GetLastLocation().run();
		// The network-only requester delivers the network fix at 500 although the GPS fix at 1000
		// is newer, so it reads the network provider alone.
		assertEquals(500, delivered.get(3).getTime());
	}

	@Test
	public void localizedStringsFallBackToSlotZero() {
		LocalizedStrings strings = new LocalizedStrings();
		// Slot 5 holds German text; an index without a text, here 17 or -1, yields slot 0's text.
		strings.setLanguage(5);
		assertEquals("Gefühlte Temperatur: ", strings.getFeelsLike());
		strings.setLanguage(17);
		assertEquals("Feels like: ", strings.getFeelsLike());
		strings.setLanguage(-1);
		assertEquals("Updated ", strings.getLastUpdate());
		// assertSame shows the getter returns the array element itself for slot 0.
		assertSame(strings.Minimum[0], strings.getMinimum());
	}
}
