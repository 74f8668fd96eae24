/*
 * Lazily creates and caches a single Retrofit client with Gson conversion for the app's server.
 * The base URL is the system property if it is set when first called, otherwise BASE_URL.
 */
package com.daltano.listening.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstanceforDatabase {
    // The app's server; the system property "listening.server" points it elsewhere
    public static final String BASE_URL = "https://www.appmaker.example/listening/";
    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        // A replacement URL must end in '/', since Retrofit rejects base URLs that do not.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("listening.server", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
