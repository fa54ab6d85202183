/*
 * Wraps one Retrofit adapter and its WeatherService so callers can request weather for a latitude
 * and longitude, with the result delivered asynchronously to the supplied Callback.
 */
package net.beltevia.android.uww.io.api;

import net.beltevia.android.uww.commons.api.model.Weather;

import retrofit.Callback;
import retrofit.RestAdapter;

import unnamed.WeatherRequestInterceptor;
import unnamed.WeatherService;

public class WeatherAPI {

    // The system property uww.weather.endpoint points it elsewhere (tests, the start).
    private static final RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(System.getProperty("uww.weather.endpoint", "http://api.openweathermap.org/data/2.5"))
            .setRequestInterceptor(new WeatherRequestInterceptor())
            .build();

    /**
     * Built once when the class loads, so every request shares the same adapter, endpoint and
     * request interceptor.
     */
    private static final WeatherService weatherService = restAdapter.create(WeatherService.class);

    public static void byGeoCoordinates(double latitude, double longitude, Callback<Weather> callback) {
        weatherService.getWeatherByGeoCoordinates(latitude, longitude, callback);
    }
}
