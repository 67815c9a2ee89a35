/*
 * GET endpoints; downloadFile is @Streaming, so its body is not buffered in memory and the caller
 * must read and close it.
 */
package com.pellavex.dralafen.network;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ConfigService {

  @GET
  Object config(@Url String url, Continuation<? super ApiConfig> continuation);

  @GET
  @Streaming
  Object downloadFile(@Url String url, Continuation<? super Response<ResponseBody>> continuation);
}
