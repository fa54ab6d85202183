package net.beltevia.android.uww.commons.api.model;

/**
 * Settings shared by the phone and the watch.
 */
public class AppSettings {

    /** 0 = °F, 1 = °C. */
    public int weatherUnit;

    /**
     * No range check: a value other than 0 or 1 is stored as given.
     */
    public AppSettings(int weatherUnit) {
        this.weatherUnit = weatherUnit;
    }
}
