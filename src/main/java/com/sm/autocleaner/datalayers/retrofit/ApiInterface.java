/*
 * Declares the Retrofit endpoints: posting a consent-button choice, fetching the privacy-policy
 * consent with arbitrary query parameters, and fetching ad data keyed by an app key, each
 * returning a Gson-converted body.
 */
package com.sm.autocleaner.datalayers.retrofit;

import com.sm.autocleaner.datalayers.model.AdDataResponse;
import com.sm.autocleaner.datalayers.model.Consent;
import com.sm.autocleaner.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(@Body HashMap<String, Object> body);

    /**
     * Each entry of the map becomes one query parameter of the request.
     */
    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(@QueryMap HashMap<String, Object> options);

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);
}
