/*
 * Lazily builds one shared Retrofit client with a Gson converter. Its base URL is taken from the
 * system property if it is set at the first call, otherwise BASE_URL.
 */
package com.daltano.listening.DevelperDetails;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstanceDeveloper {
    // The maker's server; the system property "listening.developer.server" points it elsewhere
    public static final String BASE_URL = "https://www.appmaker.example/";
    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        // The property is read only on this first call; later calls reuse the cached client.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("listening.developer.server", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
