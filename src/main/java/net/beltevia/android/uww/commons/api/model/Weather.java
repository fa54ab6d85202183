package net.beltevia.android.uww.commons.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Current weather as OpenWeatherMap 2.5 answers /weather, read with Gson. The same JSON, with the
 * timestamp added, goes from the phone to the watch.
 */
public class Weather {

    /** How long, in ms, a weather report is shown after it was fetched. */
    public static final long VALID_PERIOD = TimeUnit.HOURS.toMillis(1);

    /**
     * The field name differs from the JSON key, so Gson needs the annotation to fill it.
     */
    @SerializedName("weather")
    public LinkedList<Condition> conditions;

    @SerializedName("main")
    public Temperature temperature;

    /**
     * Gson leaves this null when the JSON has no "sys" object.
     */
    public Sys sys;

    /**
     * When the report was fetched (epoch ms). Gson runs the default constructor, so a report parsed
     * from OpenWeatherMap gets the time of parsing, and one passed on as JSON keeps its own.
     */
    public long timestamp = System.currentTimeMillis();

    /**
     * Whether the report is at most period ms old.
     */
    public boolean isValid(long period) {
        // A report exactly period ms old still counts as valid; a timestamp in the future gives a
        // negative age, which also counts as valid.
        return System.currentTimeMillis() - timestamp <= period;
    }

    public static class Condition {
        /** OpenWeatherMap condition code, e.g. 800 for a clear sky. */
        public int id;
    }

    public static class Temperature {
        /** In the units asked for; the app asks for imperial (°F). */
        public float temp;
    }

    public static class Sys {
        /** Epoch seconds. */
        public long sunrise;
        public long sunset;
    }
}
