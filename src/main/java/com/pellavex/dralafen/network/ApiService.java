/*
 * Retrofit interface declaring the backend endpoints, each a POST with a JSON body. Retrofit
 * treats a trailing Continuation parameter as a suspend function and reads the ResultData type
 * argument from it to tell Gson what to parse. Each method has @POST without a path, so the @Url
 * argument supplies the address. An absolute URL is used as is, and a relative one is resolved
 * against BASE_URL.
 */
package com.pellavex.dralafen.network;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * This is the compiled form of Kotlin suspend functions. Each method takes a Continuation and
 * returns either the result or the coroutine suspension marker. Every call gets its url and
 * one shared ApiReq from the caller, and its result comes wrapped in ResultData. The service is
 * built in ApiServiceFactory on the client that carries HttpCommonInterceptor.
 */
public interface ApiService {

  /**
   * A non-2xx HTTP status makes any of these calls throw HttpException to the coroutine instead of
   * returning a ResultData.
   */
  @POST
  Object addDataSwitch(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Object>> continuation);

  @POST
  Object angel(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Angel>> continuation);

  @POST
  Object check(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> continuation);

  /**
   * Pairs with getSlidingImage by type: that call yields a CaptchaImage, this one a
   * CaptchaImageCheck.
   */
  @POST
  Object checkSlidingImage(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<CaptchaImageCheck>> continuation);

  @POST
  Object checkVerifyCode(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> continuation);

  @POST
  Object getPhoneDaySendTimes(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Integer>> continuation);

  @POST
  Object getSlidingImage(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<CaptchaImage>> continuation);

  @POST
  Object idBindedPhone(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> continuation);

  @POST
  Object idBindedWechat(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> continuation);

  @POST
  Object idExist(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> continuation);

  /**
   * Both login calls return a Token, while refresh returns its payload as a plain String.
   */
  @POST
  Object loginPhone(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Token>> continuation);

  @POST
  Object loginWechat(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Token>> continuation);

  @POST
  Object ossToken(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<AliOSS>> continuation);

  @POST
  Object refresh(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<String>> continuation);

  @POST
  Object registPhone(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Object>> continuation);

  @POST
  Object registWechat(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Object>> continuation);

  /**
   * The only call returning a list; the ResultData payload is parsed as a JSON array of Report.
   */
  @POST
  Object reportOfMonth(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<List<Report>>> continuation);

  @POST
  Object sendVerifyCode(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<String>> continuation);

  @POST
  Object updateUserInfo(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<Object>> continuation);

  @POST
  Object userInfo(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<User>> continuation);

  @POST
  Object userInfoOfOpenId(@Url String url, @Body ApiReq apiReq, Continuation<? super ResultData<WechatInfo>> continuation);
}
