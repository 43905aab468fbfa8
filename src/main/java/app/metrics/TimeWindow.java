/*
 * Immutable start and end pair in milliseconds, created through its Builder and used as the window
 * of a ClientMetrics report. The tags number startMs as 1 and endMs as 2, even though the end
 * getter comes first in the source.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

public final class TimeWindow {
  private final long startMs;
  private final long endMs;

  TimeWindow(long startMs, long endMs) {
    this.startMs = startMs;
    this.endMs = endMs;
  }

  @Protobuf(tag = 2)
      public long getEndMs() {
    return endMs;
  }

  @Protobuf(tag = 1)
      public long getStartMs() {
    return startMs;
  }

  private static final TimeWindow DEFAULT = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both ends default to 0. The Builder accepts any values, including an end that comes before
     * the start.
     */
    private long startMs = 0L;
    private long endMs = 0L;

    Builder() {}

    public Builder setStartMs(long value) {
      this.startMs = value;
      return this;
    }

    public Builder setEndMs(long value) {
      this.endMs = value;
      return this;
    }

    public TimeWindow build() {
      return new TimeWindow(startMs, endMs);
    }
  }

}
