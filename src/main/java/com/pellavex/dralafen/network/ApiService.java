package com.pellavex.dralafen.network;

import kotlin.coroutines.Continuation;

import java.util.List;

import t.j0.a;
import t.j0.l;
import t.j0.u;

/**
 * This is the compiled form of Kotlin suspend functions. Each method takes a Continuation and
 * returns either the result or the coroutine suspension marker. Every call gets its string s and
 * one shared ApiReq from the caller, and its result comes wrapped in ResultData. The service is
 * built in RetrofitManager$api$2 on the client that carries HttpCommonInterceptor.
 */
public interface ApiService {

  @l
  Object addDataSwitch(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Object>> dw);

  @l
  Object angel(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Angel>> dw);

  @l
  Object check(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @l
  Object checkSlidingImage(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<CaptchaImageCheck>> dw);

  @l
  Object checkVerifyCode(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @l
  Object getPhoneDaySendTimes(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Integer>> dw);

  @l
  Object getSlidingImage(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<CaptchaImage>> dw);

  @l
  Object idBindedPhone(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @l
  Object idBindedWechat(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @l
  Object idExist(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Boolean>> dw);

  @l
  Object loginPhone(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Token>> dw);

  @l
  Object loginWechat(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Token>> dw);

  @l
  Object ossToken(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<AliOSS>> dw);

  /**
   * refresh yields a bare String rather than a Token, unlike the login calls.
   */
  @l
  Object refresh(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<String>> dw);

  @l
  Object registPhone(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Object>> dw);

  @l
  Object registWechat(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Object>> dw);

  @l
  Object reportOfMonth(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<List<Report>>> dw);

  @l
  Object sendVerifyCode(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<String>> dw);

  @l
  Object updateUserInfo(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<Object>> dw);

  @l
  Object userInfo(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<User>> dw);

  @l
  Object userInfoOfOpenId(@u String s, @a ApiReq apiReq, Continuation<? super ResultData<WechatInfo>> dw);
}
