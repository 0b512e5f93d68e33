/*
 * Lazily creates Retrofit instances for three service groups, and all three share one
 * OkHttpClient, so callers get typed API proxies without setting up networking themselves. Each
 * getter builds its Retrofit on first use and returns the cached one afterwards. The public create
 * methods only choose which instance generates the proxy. The client uses 60-second connect and
 * read timeouts and a body-level logging interceptor whose output goes nowhere.
 */
package com.sm.autocleaner.datalayers.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    private static Retrofit retrofit;
    private static Retrofit consentRetrofit;
    private static Retrofit adRetrofit;
    private static OkHttpClient okHttpClient;
    /**
     * BODY level makes the interceptor read full request and response bodies and pass them to this
     * logger, which drops every message.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            // Log output is discarded
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Built once and reused by every Retrofit instance here, so they share its timeouts,
     * interceptor and connection pool.
     */
    private static OkHttpClient getHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();
        }

        return okHttpClient;
    }

    private static Retrofit getAdRetrofit() {
        if (adRetrofit == null) {
            adRetrofit = new Retrofit.Builder()
                    .baseUrl("https://ads.example/")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return adRetrofit;
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://ads.example/")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    /**
     * Consent calls go to a separate host and port from the other two instances.
     */
    private static Retrofit getRetrofitForConsent() {
        if (consentRetrofit == null) {
            consentRetrofit = new Retrofit.Builder()
                    .baseUrl("https://consent.example:8081/")
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return consentRetrofit;
    }

    public static <S> S createConsentService(Class<S> serviceClass) {
        return getRetrofitForConsent().create(serviceClass);
    }

    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }

    /**
     * Unlike the two static factories, this one needs a RetrofitProvider instance to be called.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }
}
