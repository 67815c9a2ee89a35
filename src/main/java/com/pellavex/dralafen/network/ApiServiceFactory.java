/*
 * Builds the ApiService behind RetrofitManager's api Lazy: Retrofit on BASE_URL with a plain Gson
 * converter and the OkHttp client that carries HttpCommonInterceptor. Through that synchronized
 * Lazy it runs once per process, so the client and its key are fixed at the first getApi call.
 */
package com.pellavex.dralafen.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceFactory extends Lambda<ApiService> implements Function0<ApiService> {
  public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

  public ApiServiceFactory() {
    // Arity 0, matching Function0.invoke, which takes no arguments.
    super(0);
  }

  @Override
  public final ApiService invoke() {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(RetrofitManager.BASE_URL);
    com.google.gson.Gson gson = new com.google.gson.Gson();
    Converter.Factory converterFactory = GsonConverterFactory.create(gson);
    builder.addConverterFactory(converterFactory);
    OkHttpClient client = RetrofitManager.INSTANCE.getOkHttpClient(true);
    builder.client(client);
    return builder.build().create(ApiService.class);
  }
}
