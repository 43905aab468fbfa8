/*
 * Stand-in for Toro's im.ene.toro.media.VolumeInfo (the Toro video-list library is served by no
 * registry here): the mute flag and volume level that PlaybackInfo keeps and parcels. Only the
 * members the project's code uses.
 */
package im.ene.toro.media;

import android.os.Parcel;
import android.os.Parcelable;

public class VolumeInfo implements Parcelable {

  private final boolean mute;
  private final float volume;

  public VolumeInfo(boolean mute, float volume) {
    this.mute = mute;
    this.volume = volume;
  }

  protected VolumeInfo(Parcel in) {
    this.mute = in.readByte() != 0;
    this.volume = in.readFloat();
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (mute ? 1 : 0));
    dest.writeFloat(volume);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public String toString() {
    return "Vol{mute=" + mute + ", volume=" + volume + "}";
  }

  public static final Creator<VolumeInfo> CREATOR = new Creator<VolumeInfo>() {
    @Override public VolumeInfo createFromParcel(Parcel source) {
      return new VolumeInfo(source);
    }

    @Override public VolumeInfo[] newArray(int size) {
      return new VolumeInfo[size];
    }
  };
}
