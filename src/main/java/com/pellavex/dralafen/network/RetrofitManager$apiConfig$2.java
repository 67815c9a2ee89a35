package com.pellavex.dralafen.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import p.a0;

import t.d0;
import t.h0;

/**
 * This is the body of the apiConfig Lazy and runs at most once through it. It mirrors
 * RetrofitManager$api$2 except for the client.
 */
public final class RetrofitManager$apiConfig$2 extends Lambda implements Function0<ConfigService> {
  public static final RetrofitManager$apiConfig$2 INSTANCE = new RetrofitManager$apiConfig$2();

  public RetrofitManager$apiConfig$2() {
    super(0);
  }

  @Override
  public final ConfigService invoke() {
    d0.b builder = new d0.b();
    builder.a(RetrofitManager.BASE_URL);
    d.h.c.j_2 gson = new d.h.c.j_2();
    t.i0.a.a converterFactory = new t.i0.a.a(gson);
    List<t.j_2.a> converterFactories = builder.d;
    h0.b(converterFactory, "factory == null");
    converterFactories.add(converterFactory);
    // false leaves out HttpCommonInterceptor, so config calls do not depend on a stored RSA key.
    a0 client = RetrofitManager.INSTANCE.getOkHttpClient(false);
    h0.b(client, "client == null");
    h0.b(client, "factory == null");
    builder.b  = client;
    Object service = builder.b().b(ConfigService.class);
    return (ConfigService)service;
  }
}
