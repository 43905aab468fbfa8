/*
 * Holds a resumable playback state as a mutable value: a window index, a position within it and a
 * VolumeInfo. It can be copied, reset and sent through an Android Parcel. The constructors and
 * reset share the same defaults, and the Parcel constructor reads fields in the order
 * writeToParcel writes them.
 */
package im.ene.toro.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/** Information about the playback. */
public class PlaybackInfo implements Parcelable {

  /** Shared placeholder playback info. */
  public static final PlaybackInfo SCRAP = new PlaybackInfo();

  /**
   * Index of the window.
   */
  private int window;

  /**
   * Playback position in the window.
   */
  private long position;

  /**
   * Volume info to be used.
   */
  @NonNull private VolumeInfo volume;

  public PlaybackInfo(int window, long position) {
    this.window = window;
    this.position = position;
    this.volume = new VolumeInfo(false, 1.0F);
  }

  // Unset window index and unset time.
  public PlaybackInfo() {
    // Delegates to the two-argument constructor, so it also starts with a fresh VolumeInfo(false,
    // 1.0F).
    this(-1, -9223372036854775807L);
  }

  public PlaybackInfo(PlaybackInfo from) {
    // Copies window and position but passes the same VolumeInfo instance, so later changes to that
    // object are seen by both infos.
    this(from.getWindow(), from.getPosition(), from.getVolume());
  }

  public long getPosition() {
    return position;
  }

  @Override public String toString() {
    // SCRAP is matched by identity, so an equal but distinct unset info still prints its fields.
    return this == SCRAP ? "Info:SCRAP"
        : "Info{" + "window=" + window + ", position=" + position + ", volume=" + volume + "}";
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.window);
    dest.writeLong(this.position);
    dest.writeParcelable(this.volume, flags);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PlaybackInfo)) {
      return false;
    }

    PlaybackInfo that = (PlaybackInfo) o;

    // Volume takes no part in equality, so infos that differ only in volume are equal; hashCode
    // uses the same two fields to stay consistent.
    if (window != that.window) return false;
    if (position != that.position) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = window;
    // Folds the long into an int by XORing its high and low halves; e.g. window 2 and position 5
    // give 2 * 31 + 5 = 67.
    result = 31 * result + (int) (position ^ (position >>> 32));
    return result;
  }

  public void reset() {
    // Restores the values the no-argument constructor sets, and replaces volume with a new object
    // rather than mutating one that may be shared.
    this.window = -1;
    this.position = -9223372036854775807L;
    this.volume = new VolumeInfo(false, 1.0F);
  }

  public void setPosition(long position) {
    this.position = position;
  }

  public int getWindow() {
    return window;
  }

  public void setWindow(int window) {
    this.window = window;
  }

  @NonNull public VolumeInfo getVolume() {
    return volume;
  }

  public void setVolume(@NonNull VolumeInfo volume) {
    this.volume = volume;
  }

  public PlaybackInfo(int window, long position, @NonNull VolumeInfo volume) {
    this.window = window;
    this.position = position;
    this.volume = volume;
  }

  protected PlaybackInfo(Parcel in) {
    this.window = in.readInt();
    this.position = in.readLong();
    // Reads window, position and volume in the exact order writeToParcel wrote them; changing one
    // order without the other misreads every later field.
    this.volume = in.readParcelable(VolumeInfo.class.getClassLoader());
  }

  public static final Creator<PlaybackInfo> CREATOR = new Creator<PlaybackInfo>() {
    @Override public PlaybackInfo createFromParcel(Parcel source) {
      return new PlaybackInfo(source);
    }

    @Override public PlaybackInfo[] newArray(int size) {
      return new PlaybackInfo[size];
    }
  };
}
