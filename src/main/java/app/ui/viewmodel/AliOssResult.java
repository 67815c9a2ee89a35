/*
 * Pairs an OSS object key with the Uri the object was downloaded to, and bases equality and
 * hashing on the key alone.
 */
package app.ui.viewmodel;

import android.net.Uri;

public final class AliOssResult {

  public final String objectKey;

  /**
   * This stays null until it is assigned, and getDownloadResult throws
   * UninitializedPropertyAccessException if it is read before then.
   */
  public Uri downloadResult;

  public AliOssResult(String key) {

    // A null key fails with Kotlin's null-parameter exception naming objectKey.
    if (key == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "objectKey");
      throw null;
    }
    this.objectKey = key;
  }

  public final Uri getDownloadResult() {
    Uri uri = this.downloadResult;
    if (uri != null) {
      return uri;
    }
    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadResult");
    throw null;
  }

  @Override
  public boolean equals(Object other) {
    // Two results with the same key are equal even when their Uris differ.
    if (this != other) {
      if (other instanceof AliOssResult) {
        AliOssResult result = (AliOssResult) other;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.objectKey, result.objectKey)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String key = this.objectKey;
    return key != null ? key.hashCode() : 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("AliOSSResult(objectKey=");
    return builder.append(this.objectKey).append(")").toString();
  }
}
