package com.ixnedex.trueweatherwaterfallfree.weather;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the Google weather document: the "weather" element starts a new set, and the
 * values of the "current_conditions" section, each in a "data" attribute, fill its current
 * condition.
 * The "forecast_information" and "forecast_conditions" sections are passed over.
 */
public class GoogleWeatherHandler extends DefaultHandler {
	private WeatherSet myWeatherSet = null;

	private boolean in_current_conditions = false;
	private boolean usingSITemperature = false;

	public WeatherSet getWeatherSet() {
		return myWeatherSet;
	}

	public void setSI(boolean usingSI) {
		usingSITemperature = usingSI;
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// localName is filled only when the parser is namespace aware; otherwise these names never
		// match and nothing is read.
		if (localName.equals("weather")) {
			// Each "weather" element replaces the set, so only the last one in the document is
			// returned by getWeatherSet.
			myWeatherSet = new WeatherSet();
		} else if (localName.equals("current_conditions")) {
			in_current_conditions = true;
			// A "current_conditions" that comes before any "weather" element is skipped, as there
			// is no set to hold it.
			if (myWeatherSet != null)
				myWeatherSet.setWeatherCurrentCondition(new WeatherCurrentCondition());
		} else if (in_current_conditions && myWeatherSet != null) {
			String data = atts.getValue("data");
			// An element without a "data" attribute leaves the current condition as it was.
			if (data == null)
				return;
			WeatherCurrentCondition current = myWeatherSet.getWeatherCurrentCondition();
			if (localName.equals("condition")) {
				current.setCondition(data);
			} else if (localName.equals("temp_f")) {
				// Integer.parseInt throws NumberFormatException on text such as "72.5", which ends
				// the parse.
				current.setTempFahrenheit(Integer.parseInt(data));
			} else if (localName.equals("temp_c")) {
				current.setTempCelcius(Integer.parseInt(data));
			} else if (localName.equals("humidity")) {
				current.setHumidity(data);
			} else if (localName.equals("wind_condition")) {
				current.setWindCondition(data);
			}
		}
	}

	public void endElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		// Clearing the flag keeps same-named elements after this section from writing into the
		// current condition.
		if (localName.equals("current_conditions")) {
			in_current_conditions = false;
		}
	}
}
