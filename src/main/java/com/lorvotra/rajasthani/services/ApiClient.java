/*
 * Each call builds a fresh Retrofit client: MainActivity builds one in every onCreate, and the
 * tests build one against their own mock server.
 */
package com.lorvotra.rajasthani.services;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Makes ApiService for a base URL, with String answers as plain text and callbacks on the main thread. */
public class ApiClient {


    public static ApiService create(String baseUrl) {
        Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
        return retrofit.create(ApiService.class);
    }

}
