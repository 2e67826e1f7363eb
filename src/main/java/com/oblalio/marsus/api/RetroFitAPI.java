package com.oblalio.marsus.api;

import com.oblalio.marsus.models.ResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetroFitAPI {

    /**
     * A new client and service are built on every call. The JSON string goes out as it is, the
     * reply is read as a ResponseModel, and the call is sent without waiting for it.
     */
    public static void makePost(String json) {

        Retrofit client = new Retrofit.Builder().baseUrl("http://backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        NetworkService services = client.create(NetworkService.class);
        services.loginRequest(json).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
            }
        });
    }
}
