/*
 * Holds the base URL and the two Retrofit services, each created lazily on its first getter call.
 * SYNCHRONIZED mode makes concurrent first calls wait for a single build. Both factories get their
 * client from getOkHttpClient. Only the api client adds HttpCommonInterceptor, keyed with the RSA
 * public key from the saved ApiConfig.
 */
package com.pellavex.dralafen.network;

import com.pellavex.dralafen.App;

import app.util.AppPrefs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class RetrofitManager {

  public static final RetrofitManager INSTANCE = new RetrofitManager();

  public static String BASE_URL;

  public static final Lazy<ApiService> api;
  public static final Lazy<ConfigService> apiConfig;

  public static ApiService getApi() {
    return api.getValue();
  }

  public static ConfigService getApiConfig() {
    return apiConfig.getValue();
  }

  static {
    BASE_URL = "https://ecg-api.example";
    LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
    // Replaces the value set above; the system property, when present, overrides the default.
    BASE_URL = System.getProperty("dralafen.baseUrl", "https://ecg-api.example");
    api = LazyKt.lazy(mode, ApiServiceFactory.INSTANCE);
    apiConfig = LazyKt.lazy(mode, ConfigServiceFactory.INSTANCE);
  }

  final OkHttpClient getOkHttpClient(boolean enableHttpCommonInterceptor) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Connecting may take up to 50 s, and each read or write up to 30 s.
    builder.connectTimeout(50000L, TimeUnit.MILLISECONDS);
    builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
    builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
    if(enableHttpCommonInterceptor) {
      builder.interceptors().add(new HttpCommonInterceptor(this.getRSAPublicKey()));
    }

    return builder.build();
  }

  private final String getRSAPublicKey() {
    // Read only when the api client is built, once per process, so a config saved after the first
    // getApi call never reaches the interceptor. A missing config or key yields an empty string.
    ApiConfig config = AppPrefs.getApiConfig(App.getInstance());
    String result;
    if (config != null) {
      String rsaPublicKey = config.getRsaPublicKey();
      if (rsaPublicKey != null) {
        result = rsaPublicKey;
        return result;
      }
    }

    result = "";
    return result;
  }
}
