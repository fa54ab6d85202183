/*
 * Declares a single asynchronous Retrofit call: the weather for a latitude and longitude comes
 * back through the given Callback.
 */
package unnamed;

import net.beltevia.android.uww.commons.api.model.Weather;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit interface of OpenWeatherMap 2.5's current weather.
 */
public interface WeatherService {

    @GET("/weather")
    void getWeatherByGeoCoordinates(@Query("lat") double latitude, @Query("lon") double longitude, Callback<Weather> callback);
}
