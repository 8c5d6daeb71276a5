package com.ixnedex.trueweatherwaterfallfree.weather;

/**
 * One forecast entry of a weather set; NorWeatherSet keeps a list of them.
 */
public class WeatherForecastCondition {
}
