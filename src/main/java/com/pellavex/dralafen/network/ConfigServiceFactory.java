package com.pellavex.dralafen.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This is the body of the apiConfig Lazy and runs at most once through it. It mirrors
 * ApiServiceFactory except for the client.
 */
public final class ConfigServiceFactory extends Lambda<ConfigService> implements Function0<ConfigService> {
  public static final ConfigServiceFactory INSTANCE = new ConfigServiceFactory();

  public ConfigServiceFactory() {
    super(0);
  }

  @Override
  public final ConfigService invoke() {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(RetrofitManager.BASE_URL);
    com.google.gson.Gson gson = new com.google.gson.Gson();
    Converter.Factory converterFactory = GsonConverterFactory.create(gson);
    builder.addConverterFactory(converterFactory);
    // false leaves out HttpCommonInterceptor, so config calls do not depend on a stored RSA key.
    OkHttpClient client = RetrofitManager.INSTANCE.getOkHttpClient(false);
    builder.client(client);
    return builder.build().create(ConfigService.class);
  }
}
