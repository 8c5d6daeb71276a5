/*
 * Turns a forecast XML stream into calls on a shared NorWeatherSet, reading every value from
 * element attributes and ignoring text. The weatherdata root triggers StartLoad with the
 * coordinates given at construction. Each time element then opens a new point or describes an
 * interval, and the value elements after it fill that point. The set relies on this document
 * order: values land on whichever point the last time element selected.
 */
package com.ixnedex.trueweatherwaterfallfree.weathernor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NorWeatherHandler extends DefaultHandler {
    private NorWeatherSet myWeatherSet = null;

    private boolean in_forecast_information = false;
    private boolean in_current_conditions = false;
    private boolean in_forecast_conditions = false;
    private float latitude;
    private float longitude;
    private boolean usingSITemperature = false;

    /**
     * The caller keeps this same set and reads the parsed points from it after parsing ends.
     */
    public NorWeatherHandler(NorWeatherSet WeatherSet, float lat, float lon) {
        myWeatherSet = WeatherSet;
        latitude = lat;
        longitude = lon;
    }

    public NorWeatherSet getWeatherSet() {
        return myWeatherSet;
    }

    public boolean isSI() {
        return usingSITemperature;
    }


    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
    }

    /**
     * Matching uses localName, which SAX leaves empty unless the parser is namespace aware.
     */
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
        if (localName.equals("weatherdata")) {
            myWeatherSet.StartLoad(latitude, longitude);
        } else if (localName.equals("time")) {
            // Equal from and to values open a new point; differing ones may shorten its stored
            // period.
            myWeatherSet.addTime(atts.getValue("from"), atts.getValue("to"));
        } else if (localName.equals("temperature")) {
            myWeatherSet.addTemperature(atts.getValue("value"));
        } else if (localName.equals("windDirection")) {
            myWeatherSet.addWindDir(atts.getValue("name"), atts.getValue("deg"));
        } else if (localName.equals("windSpeed")) {
            myWeatherSet.addWindSpeed(atts.getValue("mps"));
        } else if (localName.equals("humidity")) {
            myWeatherSet.addHumidity(atts.getValue("value"));
        } else if (localName.equals("pressure")) {
            myWeatherSet.addPreasure(atts.getValue("value"));
        } else if (localName.equals("cloudiness")) {
                myWeatherSet.addCloudiness(atts.getValue("percent"));       
        } else if (localName.equals("precipitation")) {
            // The set keeps precipitation and symbol only when the last interval was the shortest
            // seen for this point.
            myWeatherSet.addPreciptations(atts.getValue("value"));
        } else if (localName.equals("symbol")) {
            myWeatherSet.addSymbol(atts.getValue("number"));
        }
    }

    public void endElement(String namespaceURI, String localName,
                           String qName) throws SAXException {
        if (localName.equals("weatherdata")) {
            in_forecast_information = false;
        }
    }

    /**
     * Ignores text content, since every value arrives as an attribute.
     */
    public void characters(char ch[], int start, int length) {
    }


}
