/*
 * Holds one immutable metrics report (a time window, a list of per-source metrics, global metrics
 * and a source string) and turns it into bytes through ProtobufEncoder. Callers fill a Builder,
 * and build() hands its values to the package-private constructor. The @Protobuf tag on each
 * getter gives the field number for that value, so the order of the getters in the source does not
 * affect the numbering.
 */
package app.metrics;

import app.encoding.ProtobufEncoder;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientMetrics {
  private final TimeWindow window;
  private final List<LogSourceMetrics> logSourceMetrics;
  private final GlobalMetrics globalMetrics;
  private final String logSource;

  ClientMetrics(
      TimeWindow window,
      List<LogSourceMetrics> logSourceMetrics,
      GlobalMetrics globalMetrics,
      String logSource) {
    this.window = window;
    this.logSourceMetrics = logSourceMetrics;
    this.globalMetrics = globalMetrics;
    this.logSource = logSource;
  }

  @Protobuf(tag = 4)
      public String getLogSource() {
    return logSource;
  }

  @Encodable.Field(name = "globalMetrics")
  @Protobuf(tag = 3)
      public GlobalMetrics getGlobalMetrics() {
    return globalMetrics;
  }

  @Encodable.Field(name = "logSourceMetrics")
  @Protobuf(tag = 2)
      public List<LogSourceMetrics> getLogSourceMetrics() {
    return logSourceMetrics;
  }

  @Encodable.Field(name = "window")
  @Protobuf(tag = 1)
      public TimeWindow getWindow() {
    return window;
  }

  private static final ClientMetrics DEFAULT = new Builder().build();

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private TimeWindow window = null;
    /**
     * Starts empty, and each addLogSourceMetrics call appends one entry, so repeated calls build
     * up the list and duplicates are kept.
     */
    private List<LogSourceMetrics> logSourceMetrics = new ArrayList<>();
    private GlobalMetrics globalMetrics = null;
    private String logSource = "";

    Builder() {}

    public Builder setWindow(TimeWindow value) {
      this.window = value;
      return this;
    }

    public Builder addLogSourceMetrics(LogSourceMetrics value) {
      this.logSourceMetrics.add(value);
      return this;
    }

    public Builder setLogSource(String value) {
      this.logSource = value;
      return this;
    }

    public Builder setGlobalMetrics(GlobalMetrics value) {
      this.globalMetrics = value;
      return this;
    }

    public ClientMetrics build() {
      // Collections.unmodifiableList returns a read-only view, not a copy, so anything added
      // through this Builder after build() also shows in the built object. Window and
      // globalMetrics stay null unless they were set.
      return new ClientMetrics(window, Collections.unmodifiableList(logSourceMetrics), globalMetrics, logSource);
    }
  }

  /**
   * The whole object is handed to ProtobufEncoder, which produces the encoded bytes.
   */
  public byte[] toByteArray() {
    return ProtobufEncoder.encode(this);
  }
}
