package com.ixnedex.trueweatherwaterfallfree.weather;

/**
 * The weather of one place as parsed from a weather document: its current conditions, or null
 * when the document held none.
 */
public class WeatherSet {

	/**
	 * Null until setWeatherCurrentCondition runs; GoogleWeatherHandler calls it for every
	 * "current_conditions" element.
	 */
	private WeatherCurrentCondition myCurrentCondition = null;

	public WeatherCurrentCondition getWeatherCurrentCondition() {
		return myCurrentCondition;
	}

	public void setWeatherCurrentCondition(WeatherCurrentCondition myCurrentWeather) {
		this.myCurrentCondition = myCurrentWeather;
	}
}
