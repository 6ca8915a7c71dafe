/*
 * Gives every caller one shared Api, built on the first getApi call by Retrofit with Gson parsing
 * and RxJava 2 Observables.
 */
package com.belnetia.flutter_yjxw.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    /** The app's server; the system property api.base.url points the app at another one. */
    public static final String BASE_URL = "https://api.app-host.example/";
    private static Api api;

    public static synchronized Api getApi() {
        // Synchronized lazy init: the base URL is read only here, so api.base.url set after the
        // first call has no effect.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
