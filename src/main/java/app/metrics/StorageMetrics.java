/*
 * Immutable pair of used and total byte counts, created through its Builder and encoded under
 * protobuf tags 1 and 2. GlobalMetrics holds one instance of it.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

public final class StorageMetrics {
  private final long usedBytes;
  private final long totalBytes;

  StorageMetrics(long usedBytes, long totalBytes) {
    this.usedBytes = usedBytes;
    this.totalBytes = totalBytes;
  }

  @Protobuf(tag = 1)
      public long getUsedBytes() {
    return usedBytes;
  }

  @Protobuf(tag = 2)
      public long getTotalBytes() {
    return totalBytes;
  }

  private static final StorageMetrics DEFAULT = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both counts default to 0, so a build() without setters gives zeros. Nothing here checks that
     * usedBytes stays at or below totalBytes, or that either count is non-negative.
     */
    private long usedBytes = 0L;
    private long totalBytes = 0L;

    Builder() {}

    public Builder setUsedBytes(long value) {
      this.usedBytes = value;
      return this;
    }

    public Builder setTotalBytes(long value) {
      this.totalBytes = value;
      return this;
    }

    public StorageMetrics build() {
      return new StorageMetrics(usedBytes, totalBytes);
    }
  }

}
