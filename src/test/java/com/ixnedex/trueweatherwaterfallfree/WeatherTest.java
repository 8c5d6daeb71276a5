/*
 * Tests WeatherAPI against canned met.no and Google XML served by a local HttpServer that the JVM
 * uses as its HTTP proxy, so each request can be recorded and its URL checked. Each test sets body
 * and status, calls a reload or forecast method, then checks the return code, IsValid, Loading and
 * the current condition that GetWeather yields. The met.no feed is built from UTC times cut to the
 * whole hour, so the present falls between its two points, and interpolated values can be checked
 * against the clock.
 */
package com.ixnedex.trueweatherwaterfallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnedex.trueweatherwaterfallfree.weather.WeatherCurrentCondition;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather servers are replaced by a local one, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * Made anew on a free port before each test and stopped after it.
	 */
	private HttpServer server;
	/**
	 * Request URIs in arrival order; because the server is reached as a proxy, each holds the full
	 * URL the client asked for, not just the path.
	 */
	private final List<String> requests = new ArrayList<>();
	/**
	 * The response the next request gets; volatile because the server's own thread reads them
	 * while the test thread changes them between calls. body must be set before any request, or
	 * the handler fails on null.
	 */
	private volatile String body;
	private volatile int status = 200;
	/**
	 * JUnit makes a new test instance per test method, so units, ForecastPoint and loaded weather
	 * carry over only between the calls within one test.
	 */
	private final WeatherAPI weather = new WeatherAPI();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below for the proxy
		// setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The byte length is sent up front, so the body goes out as a fixed-length response
			// with the chosen status.
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// Plain-HTTP requests from this JVM now reach the local server instead of the weather
		// hosts named in their URLs.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		// Cleared before stopping, so later tests do not send their traffic to a closed port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/**
	 * Gives the current UTC hour plus offsetHours as an ISO timestamp: the millisecond clock is
	 * cut to whole hours since the epoch, shifted, then multiplied back. At 14:37 UTC, time(0) is
	 * 14:00:00Z and time(1) is 15:00:00Z.
	 */
	private static String time(long offsetHours) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date((System.currentTimeMillis() / 1000 / 3600 + offsetHours) * 3600 * 1000));
	}

	/** A point at the hour offset, with its six-hour precipitation and symbol. */
	private static String point(int offsetHours, float tempC, float windMps, String windName, int symbol) {
		// The first time element is an instant (from equals to) holding the measured values; the
		// second spans six hours from the same start and holds the precipitation and the symbol.
		return "<time datatype=\"forecast\" from=\"" + time(offsetHours) + "\" to=\"" + time(offsetHours) + "\"><location latitude=\"59.9\" longitude=\"10.7\">"
				+ "<temperature id=\"TTT\" unit=\"celsius\" value=\"" + tempC + "\"/><windDirection id=\"dd\" deg=\"10.0\" name=\"" + windName + "\"/>"
				+ "<windSpeed id=\"ff\" mps=\"" + windMps + "\"/><humidity value=\"80.0\" unit=\"percent\"/><pressure id=\"pr\" unit=\"hPa\" value=\"1000.0\"/>"
				+ "<cloudiness id=\"NN\" percent=\"50.0\"/></location></time>"
				+ "<time datatype=\"forecast\" from=\"" + time(offsetHours) + "\" to=\"" + time(offsetHours + 6) + "\"><location latitude=\"59.9\" longitude=\"10.7\">"
				+ "<precipitation unit=\"mm\" value=\"5.0\"/><symbol id=\"x\" number=\"" + symbol + "\"/></location></time>";
	}

	/**
	 * Two points an hour apart, both with 5 m/s wind from N: 10 °C with symbol 1 this hour, 14 °C
	 * with symbol 10 the next. Built once when the class loads, so its hours are those of load
	 * time.
	 */
	private static final String NOR = "<?xml version=\"1.0\" encoding=\"utf-8\"?><weatherdata><product class=\"pointData\">"
			+ point(0, 10, 5, "N", 1) + point(1, 14, 5, "N", 10) + "</product></weatherdata>";

	private static final String GOOGLE = "<?xml version=\"1.0\"?><xml_api_reply version=\"1\"><weather module_id=\"0\">"
			+ "<forecast_information><city data=\"Oslo, Oslo\"/><unit_system data=\"US\"/></forecast_information>"
			+ "<current_conditions><condition data=\"Partly Cloudy\"/><temp_f data=\"50\"/><temp_c data=\"10\"/>"
			+ "<humidity data=\"Humidity: 71%\"/><icon data=\"/ig/images/weather/partly_cloudy.gif\"/><wind_condition data=\"Wind: W at 7 mph\"/></current_conditions>"
			+ "<forecast_conditions><day_of_week data=\"Mon\"/><low data=\"41\"/><high data=\"55\"/><condition data=\"Rain\"/></forecast_conditions>"
			+ "</weather></xml_api_reply>";

	private WeatherCurrentCondition current() {
		return weather.GetWeather().getWeatherCurrentCondition();
	}

	@Test
	public void metNoForecastGivesTheCurrentConditions() {
		body = NOR;
		// With source 1 the request goes to met.no with lat and lon separated by a semicolon; 0 is
		// the success code.
		assertEquals(0, weather.ReloadWeatherFromLocation(1, 59.91, 10.75));
		assertTrue(requests.get(0).startsWith("http://api.met.no/weatherapi/locationforecastlts/1.1/?lat=59.91;lon=10.75"));
		assertTrue(weather.IsValid());
		// The test expects the temperature to be interpolated by the fraction of the hour gone: at
		// 15 minutes past, 10 + 4 × 0.25 = 11.0. The 0.6 tolerance covers the clock moving between
		// the reload and this line.
		double interpolated = 10 + 4 * (System.currentTimeMillis() % 3600000) / 3600000.0;
		assertEquals(interpolated, current().getTempCelcius(), 0.6);
		// The test expects the next point's symbol, 10, to show as Rain.
		assertEquals("Rain", current().getCondition());
		// 5 m/s is about 11.2 mph, expected rounded to 11.
		assertEquals("Wind: N at 11 mph", current().getWindCondition());
		assertEquals("H: 80%, P: 1000.0 hPa, R: 5.0 mm/6h", current().getHumidity());
		weather.units = 1;
		// After switching units to 1, the test rebuilds the condition with resetNorForecast; 5.0
		// mm / 25.4 ≈ 0.197 is expected as 0.20 in.
		weather.resetNorForecast();
		assertEquals("H: 80%, P: 1000.0 hPa, R: 0.20 in/6h", current().getHumidity());
	}

	@Test
	public void forecastStepsThroughThePointsAndWrapsBack() {
		body = NOR;
		weather.ReloadWeatherFromLocation(1, 59.91, 10.75);
		// Each setNorForecast call shows the next point and returns true; past the last point it
		// returns false and resets ForecastPoint to 0, so the next call starts over at the first
		// point.
		assertTrue(weather.setNorForecast());
		assertEquals("Clear", current().getCondition());
		assertEquals(10, (int) current().getTempCelcius());
		assertTrue(weather.setNorForecast());
		assertEquals("Rain", current().getCondition());
		assertEquals(14, (int) current().getTempCelcius());
		assertFalse(weather.setNorForecast());
		assertEquals(0, weather.ForecastPoint);
		assertTrue(weather.setNorForecast());
		assertEquals("Clear", current().getCondition());
	}

	@Test
	public void metNoErrorsLeaveNoCurrentCondition() {
		body = NOR;
		weather.ReloadWeatherFromLocation(1, 59.91, 10.75);
		// A failed reload returns 1 and drops the weather loaded just before instead of keeping
		// it.
		status = 500;
		assertEquals(1, weather.ReloadWeatherFromLocation(1, 59.91, 10.75));
		assertFalse(weather.IsValid());
		status = 200;
		weather.ReloadWeatherFromLocation(1, 59.91, 10.75);
		assertTrue(weather.IsValid());
		// A latitude of -1000 also leaves the weather invalid.
		weather.ReloadWeather(1, -1000f, 0f);
		assertFalse(weather.IsValid());
	}

	@Test
	public void reloadsReportTheirResultAndEndLoading() {
		body = NOR;
		status = 500;
		assertEquals(1, weather.ReloadWeather(1, 59.91f, 10.75f));
		// Loading is expected to be false after a failed reload, after an unknown place and after
		// a success alike.
		assertFalse(weather.Loading);
		WeatherAPI unknownPlace = new WeatherAPI();
		unknownPlace.ReloadWeather(1, -1000f, 0f);
		assertFalse(unknownPlace.Loading);
		status = 200;
		assertEquals(0, weather.ReloadWeather(1, 59.91f, 10.75f));
		assertTrue(weather.IsValid());
		body = GOOGLE;
		// Source 0 with the Google body also succeeds.
		assertEquals(0, weather.ReloadWeatherFromLocation(0, 59.91, 10.75));
		assertFalse(weather.Loading);
	}

	@Test
	public void googleWeatherForACityAndAPosition() {
		body = GOOGLE;
		assertEquals(0, weather.ReloadWeatherCity("Oslo"));
		// A plain city name goes in unchanged; below, the space becomes + and ö its UTF-8 bytes
		// %C3%B6, as form encoding gives.
		assertEquals("http://www.google.com/ig/api?weather=Oslo&hl=en&oe=utf-8", requests.get(0));
		assertTrue(weather.IsValid());
		assertEquals("Partly Cloudy", current().getCondition());
		assertEquals(50, (int) current().getTempFahrenheit());
		assertEquals(10, (int) current().getTempCelcius());
		assertEquals("Humidity: 71%", current().getHumidity());
		assertEquals("Wind: W at 7 mph", current().getWindCondition());
		requests.clear();
		weather.ReloadWeatherCity("Sankt Pölten");
		assertEquals("http://www.google.com/ig/api?weather=Sankt+P%C3%B6lten&hl=en&oe=utf-8", requests.get(0));

		requests.clear();
		assertEquals(0, weather.ReloadGoogleWeatherFromLocation(59.91, 10.75));
		// A position is sent as three empty fields, then latitude and longitude in millionths of a
		// degree: 59.91 × 1,000,000 = 59910000.
		assertEquals("http://www.google.com/ig/api?weather=,,,59910000,10750000&hl=en&oe=utf-8", requests.get(0));
		assertTrue(weather.IsValid());

		// A reply that holds problem_cause is expected to give code 2 and invalid weather.
		body = "<xml_api_reply version=\"1\"><weather module_id=\"0\"><problem_cause data=\"\"/></weather></xml_api_reply>";
		assertEquals(2, weather.ReloadGoogleWeatherFromLocation(59.91, 10.75));
		assertFalse(weather.IsValid());
	}

	@Test
	public void googleWeatherWithoutACitySetsNoWeather() {
		body = GOOGLE;
		weather.SetCity("Oslo", 0);
		assertEquals(0, weather.ReloadGoogleWeather());
		assertTrue(weather.IsValid());
		// With an empty city, ReloadGoogleWeather still returns 0 but leaves no weather and sends
		// no request: only the Oslo call is recorded.
		weather.SetCity("", 0);
		assertEquals(0, weather.ReloadGoogleWeather());
		assertNull(weather.GetWeather());
		assertEquals(1, requests.size());
	}
}
