/*
 * Lazily builds one shared Retrofit instance aimed at DFBsetting.mainworkingLink with a lenient
 * Gson converter, from which the API interfaces are created.
 */
package com.quadavio.news.app;

import com.quadavio.news.app.API.DFBsetting;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DFBVollyonline {
    private static Retrofit retrofit = null;
    private static Gson gson = new GsonBuilder().setLenient().create();

    private DFBVollyonline() { }
    public static Retrofit getClient() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (retrofit == null) {
            synchronized (DFBVollyonline.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(DFBsetting.mainworkingLink)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build();
                }
            }
        }
        return retrofit;
    }
}
