/*
 * Holds the parsed current weather values of one weather set. The handler in this package creates
 * one per "current_conditions" element, then fills condition, both temperatures, humidity and wind
 * from their data attributes, and leaves pressure untouched.
 */
package com.ixnedex.trueweatherwaterfallfree.weather;

/**
 * The current conditions shown on the wallpaper; the texts are kept as the source words them.
 */
public class WeatherCurrentCondition {
	private String condition = null;
	/**
	 * Both temperatures are boxed and stay null until set, so unboxing a getter result for a
	 * document without that element throws a NullPointerException; pressure, a primitive, reads 0
	 * instead.
	 */
	private Integer tempCelcius = null;
	private Integer tempFahrenheit = null;
	private String windCondition = null;
	private String humidity = null;
	private float pressure;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public Integer getTempCelcius() {
		return tempCelcius;
	}

	public void setTempCelcius(int temp) {
		this.tempCelcius = temp;
	}

	public Integer getTempFahrenheit() {
		return tempFahrenheit;
	}

	public void setTempFahrenheit(int temp) {
		this.tempFahrenheit = temp;
	}

	public String getWindCondition() {
		return windCondition;
	}

	public void setWindCondition(String windCondition) {
		this.windCondition = windCondition;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public float getPressure() {
		return pressure;
	}

	public void setPressure(float pressure) {
		this.pressure = pressure;
	}
}
