package net.beltevia.android.uww.commons.utils;

import java.util.Calendar;

/**
 * Weather conversions for the watch face.
 */
public class WeatherUtils {

    /** Glyph shown when the condition is unknown: a sun (Weather Icons "wi-day-sunny"). */
    private static final String DEFAULT_ICON = "\uf00d";

    public static float fToC(float fahrenheit) {
        // Example: 212 °F gives 100 °C, 32 °F gives 0.
        return (fahrenheit - 32F) * 5F / 9F;
    }

    /**
     * Maps an OpenWeatherMap condition id to a glyph of the Weather Icons font
     * (fonts/weather_icons.ttf). The day or night glyph is chosen by the current time: day lasts
     * from sunrise to sunset (epoch milliseconds); when either is 0 (unknown), from 6:00 to
     * 18:00 local time.
     */
    public static String getIcon(int id, long sunrise, long sunset) {
        long now = System.currentTimeMillis();
        boolean day;
        if (sunrise == 0 || sunset == 0) {
            // Calendar.getInstance uses the default time zone, so this is the device's local hour.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            day = hour >= 6 && hour < 18;
        } else {
            // Sunset itself already counts as night.
            day = now >= sunrise && now < sunset;
        }

        if (id >= 200 && id < 300) {            // thunderstorm
            return day ? "\uf010" : "\uf02d";
        } else if (id >= 300 && id < 400) {     // drizzle
            return day ? "\uf00b" : "\uf02b";
        } else if (id == 511) {                 // freezing rain
            return day ? "\uf0b2" : "\uf0b4";
        } else if (id >= 520 && id < 600) {     // shower rain
            return day ? "\uf009" : "\uf029";
        } else if (id >= 500 && id < 600) {     // rain
            return day ? "\uf008" : "\uf028";
        } else if (id >= 600 && id < 700) {     // snow
            return day ? "\uf00a" : "\uf02a";
        } else if (id == 781 || id == 900) {    // tornado
            return "\uf056";
        } else if (id >= 700 && id < 800) {     // mist, smoke, haze, dust, fog
            return day ? "\uf003" : "\uf04a";
        } else if (id == 800) {                 // clear sky
            return day ? "\uf00d" : "\uf02e";
        } else if (id == 801 || id == 802) {    // few, scattered clouds
            return day ? "\uf002" : "\uf086";
        } else if (id == 803 || id == 804) {    // broken, overcast clouds
            // Tornado, overcast and storm ids get the same glyph by day and by night.
            return "\uf013";
        } else if (id == 901 || id == 902 || id == 962) { // tropical storm, hurricane
            return "\uf073";
        }
        // Any id matching no branch, such as 0 or 950, gets this glyph.
        return DEFAULT_ICON;
    }
}
