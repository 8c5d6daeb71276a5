package com.ixnedex.trueweatherwaterfallfree.weathernor;

public class WeatherUtils {
	public static int fahrenheitToCelsius(final int tFahrenheit){
		
		//Convert to celius and round to nearest integer
		float tmp = 5.0f/9.0f*(tFahrenheit-32);
		// Adding 0.5 away from zero, then truncating toward zero, rounds half away from zero: 1.5
		// gives 2 and -1.5 gives -2.
		if(tmp >= 0.0f) {
			tmp+=0.5f;
		}else{
			tmp-=0.5f;
		}
		return (int) tmp;
	}
	
	public static int celsiusToFahrenheit(final int tCelsius){
		
		//Convert to Fahrenheit and round to nearest integer
		float tmp = 9.0f/5.0f*tCelsius+32.0f;
		if(tmp >= 0.0f) {
			tmp+=0.5f;
		}else{
			tmp-=0.5f;
		}
		return (int) tmp;
	}
}
