package com.pellavex.dralafen.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import p.a0;

import t.d0;
import t.h0;

/**
 * This is the body of the api Lazy. It runs at most once through it, reading BASE_URL at that
 * moment.
 */
public final class RetrofitManager$api$2 extends Lambda implements Function0<ApiService> {
  public static final RetrofitManager$api$2 INSTANCE = new RetrofitManager$api$2();

  public RetrofitManager$api$2() {
    super(0);
  }

  @Override
  public final ApiService invoke() {
    d0.b builder = new d0.b();
    builder.a(RetrofitManager.BASE_URL);
    d.h.c.j_2 gson = new d.h.c.j_2();
    t.i0.a.a converterFactory = new t.i0.a.a(gson);
    List<t.j_2.a> converterFactories = builder.d;
    h0.b(converterFactory, "factory == null");
    converterFactories.add(converterFactory);
    // true makes this client carry HttpCommonInterceptor with the RSA key stored at this time.
    a0 client = RetrofitManager.INSTANCE.getOkHttpClient(true);
    h0.b(client, "client == null");
    h0.b(client, "factory == null");
    builder.b  = client;
    Object service = builder.b().b(ApiService.class);
    return (ApiService)service;
  }
}
