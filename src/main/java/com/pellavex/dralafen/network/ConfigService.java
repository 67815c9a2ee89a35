package com.pellavex.dralafen.network;

import kotlin.coroutines.Continuation;

import p.i0;

import t.c0;
import t.j0.e;
import t.j0.t_2;
import t.j0.u;

/**
 * This runs on a client without HttpCommonInterceptor, so it needs no RSA key from the stored
 * ApiConfig.
 */
public interface ConfigService {

  @e
  Object config(@u String s, Continuation<? super ApiConfig> dw);

  @e
  @t_2
  Object downloadFile(@u String s, Continuation<? super c0<i0>> dw);
}
