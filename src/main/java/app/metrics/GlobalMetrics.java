/*
 * Immutable wrapper around a single StorageMetrics value, encoded under protobuf tag 1 and created
 * through its Builder. ClientMetrics stores one of these records as its global metrics.
 */
package app.metrics;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

public final class GlobalMetrics {
  private final StorageMetrics storageMetrics;

  GlobalMetrics(StorageMetrics storageMetrics) {
    this.storageMetrics = storageMetrics;
  }

  @Encodable.Field(name = "storageMetrics")
  @Protobuf(tag = 1)
      public StorageMetrics getStorageMetrics() {
    return storageMetrics;
  }

  private static final GlobalMetrics DEFAULT = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null unless setStorageMetrics is called, so a GlobalMetrics object built without it
     * holds no storage figures.
     */
    private StorageMetrics storageMetrics = null;

    Builder() {}

    public Builder setStorageMetrics(StorageMetrics value) {
      this.storageMetrics = value;
      return this;
    }

    public GlobalMetrics build() {
      return new GlobalMetrics(storageMetrics);
    }
  }

}
