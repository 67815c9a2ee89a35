/*
 * Immutable, value-compared pair of bytes done and total bytes for an OSS transfer.
 */
package app.ui.viewmodel;

/**
 * 表示oss传输进度的数据类 *
 */
public final class OssProgress {

  public final long currentSize;

  public final long totalSize;

  public OssProgress(long currentSize, long totalSize) {

    this.currentSize = currentSize;
    this.totalSize = totalSize;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof OssProgress) {
        OssProgress progress = (OssProgress) other;
        if (this.currentSize == progress.currentSize && this.totalSize == progress.totalSize) {
          return true;
        }
      }

      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash is 31 * hash(current) + hash(total), so (1, 2) hashes to 31 * 1 + 2 = 33.
    return Long.hashCode(currentSize) * 31 + Long.hashCode(totalSize);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Progress(currentSize=").append(currentSize).append(", totalSize=")
        .append(totalSize).append(")");
    return sb.toString();
  }
}
