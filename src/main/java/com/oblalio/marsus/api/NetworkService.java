/*
 * Retrofit definition that POSTs a JSON string to the server root and reads the reply as a
 * ResponseModel.
 */
package com.oblalio.marsus.api;

import com.oblalio.marsus.models.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NetworkService {

    @POST("/")
    Call<ResponseModel> loginRequest(@Body String json);
}
