/*
 * Request body passed to every ApiService call: a flat set of optional string fields that Gson
 * serializes by field name. Each getter and setter only reads or writes its public field, so
 * direct field access behaves the same. Fields left null are dropped from the JSON, because the
 * plain Gson built in ApiServiceFactory does not serialize nulls. Each endpoint therefore receives
 * only the non-null fields.
 */
package com.pellavex.dralafen.network;

/**
 * Fields inherited from BasicReq go into the same JSON object as the ones declared below.
 */
public final class ApiReq extends BasicReq {
  /**
   * An instance keeps every value set on it; if one is reused across calls, fields from an earlier
   * request go out again unless set back to null.
   */
  public String accessToken;

  public String birthDay;

  public String code;

  public String dataKey;

  public String dataTimestamp;

  public String headImgKey;

  /**
   * Height, weight and the timestamp are strings too, so callers format the numbers themselves and
   * the server receives JSON strings, not numbers.
   */
  public String height;

  public String id;

  public String name;

  public String openId;

  public String phone;

  public String sex;

  public String slidingImageNo;

  public String verifyCode;

  public String verifyNo;

  public String weight;

  public String x;

  public final void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public final void setBirthDay(String birthDay) {
    this.birthDay = birthDay;
  }

  public final void setCode(String code) {
    this.code = code;
  }

  public final void setDataKey(String dataKey) {
    this.dataKey = dataKey;
  }

  public final void setDataTimestamp(String dataTimestamp) {
    this.dataTimestamp = dataTimestamp;
  }

  public final void setHeadImgKey(String headImgKey) {
    this.headImgKey = headImgKey;
  }

  public final void setHeight(String height) {
    this.height = height;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setOpenId(String openId) {
    this.openId = openId;
  }

  public final void setPhone(String phone) {
    this.phone = phone;
  }

  public final void setSex(String sex) {
    this.sex = sex;
  }

  public final void setSlidingImageNo(String slidingImageNo) {
    this.slidingImageNo = slidingImageNo;
  }

  public final void setVerifyCode(String verifyCode) {
    this.verifyCode = verifyCode;
  }

  public final void setVerifyNo(String verifyNo) {
    this.verifyNo = verifyNo;
  }

  public final void setWeight(String weight) {
    this.weight = weight;
  }

  public final void setX(String x) {
    this.x = x;
  }

  public final String getAccessToken() {
    return this.accessToken;
  }

  public final String getBirthDay() {
    return this.birthDay;
  }

  public final String getCode() {
    return this.code;
  }

  public final String getDataKey() {
    return this.dataKey;
  }

  public final String getDataTimestamp() {
    return this.dataTimestamp;
  }

  public final String getHeadImgKey() {
    return this.headImgKey;
  }

  public final String getHeight() {
    return this.height;
  }

  public final String getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  public final String getOpenId() {
    return this.openId;
  }

  public final String getPhone() {
    return this.phone;
  }

  public final String getSex() {
    return this.sex;
  }

  public final String getSlidingImageNo() {
    return this.slidingImageNo;
  }

  public final String getVerifyCode() {
    return this.verifyCode;
  }

  public final String getVerifyNo() {
    return this.verifyNo;
  }

  public final String getWeight() {
    return this.weight;
  }

  public final String getX() {
    return this.x;
  }
}
