package unnamed;

import retrofit.RequestInterceptor;

/**
 * Adds the API key and asks for imperial units, since temperatures are kept in °F.
 */
public class WeatherRequestInterceptor implements RequestInterceptor {

    /** The OpenWeatherMap key, from the system property uww.weather.key; none ships with the code. */
    private static final String KEY = System.getProperty("uww.weather.key", "");

    @Override
    public void intercept(RequestFacade request) {
        // Both parameters go on every request this interceptor is attached to.
        request.addQueryParam("APPID", KEY);
        // Must stay imperial: stored temperatures are read as °F everywhere.
        request.addQueryParam("units", "imperial");
    }
}
