package com.oblalio.marsus.api;

import retrofit2.Retrofit;

public class RetroFitAPI {

    /**
     * A new client and service are built on every call.
     */
    public static void makePost(String json) {

        Retrofit client = new Retrofit.Builder().baseUrl("http://backend.example/").build();
        NetworkService services = client.create(NetworkService.class);
        services.loginRequest(json);
    }
}
