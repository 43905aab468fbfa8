/*
 * Immutable record that pairs a source string with a list of dropped-event entries, created
 * through its Builder. The getters carry protobuf tags 1 and 2, and ClientMetrics holds a list of
 * these records.
 */
package app.metrics;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogSourceMetrics {
  private final String logSource;
  private final List<LogEventDropped> logEventDropped;

  LogSourceMetrics(
      String logSource,
      List<LogEventDropped> logEventDropped) {
    this.logSource = logSource;
    this.logEventDropped = logEventDropped;
  }

  @Encodable.Field(name = "logEventDropped")
  @Protobuf(tag = 2)
      public List<LogEventDropped> getLogEventDropped() {
    return logEventDropped;
  }

  @Protobuf(tag = 1)
      public String getLogSource() {
    return logSource;
  }

  private static final LogSourceMetrics DEFAULT = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private String logSource = "";
    private List<LogEventDropped> logEventDropped = new ArrayList<>();

    Builder() {}

    public Builder setLogSource(String value) {
      this.logSource = value;
      return this;
    }

    /**
     * Replaces the whole list instead of appending to it. The caller's list is kept as is and
     * wrapped at build(), so later changes to it show through, and passing null makes build()
     * throw NullPointerException.
     */
    public Builder setLogEventDropped(List<LogEventDropped> value) {
      this.logEventDropped = value;
      return this;
    }

    public LogSourceMetrics build() {
      return new LogSourceMetrics(logSource, Collections.unmodifiableList(logEventDropped));
    }
  }
}
