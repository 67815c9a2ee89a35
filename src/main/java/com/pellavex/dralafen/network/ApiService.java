package com.pellavex.dralafen.network;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * This is the compiled form of Kotlin suspend functions. Each method takes a Continuation and
 * returns either the result or the coroutine suspension marker. Every call gets its string s and
 * one shared ApiReq from the caller, and its result comes wrapped in ResultData. The service is
 * built in ApiServiceFactory on the client that carries HttpCommonInterceptor.
 */
public interface ApiService {

  @POST
  Object addDataSwitch(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Object>> dw);

  @POST
  Object angel(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Angel>> dw);

  @POST
  Object check(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @POST
  Object checkSlidingImage(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<CaptchaImageCheck>> dw);

  @POST
  Object checkVerifyCode(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @POST
  Object getPhoneDaySendTimes(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Integer>> dw);

  @POST
  Object getSlidingImage(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<CaptchaImage>> dw);

  @POST
  Object idBindedPhone(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @POST
  Object idBindedWechat(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @POST
  Object idExist(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @POST
  Object loginPhone(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Token>> dw);

  @POST
  Object loginWechat(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Token>> dw);

  @POST
  Object ossToken(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<AliOSS>> dw);

  /**
   * refresh yields a bare String rather than a Token, unlike the login calls.
   */
  @POST
  Object refresh(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<String>> dw);

  @POST
  Object registPhone(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Object>> dw);

  @POST
  Object registWechat(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Object>> dw);

  @POST
  Object reportOfMonth(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<List<Report>>> dw);

  @POST
  Object sendVerifyCode(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<String>> dw);

  @POST
  Object updateUserInfo(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<Object>> dw);

  @POST
  Object userInfo(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<User>> dw);

  @POST
  Object userInfoOfOpenId(@Url String s, @Body ApiReq apiReq, Continuation<? super ResultData<WechatInfo>> dw);
}
