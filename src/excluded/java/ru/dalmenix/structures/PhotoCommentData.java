/*
 * Serializable photo comment linking its id, list place, author profile and photo with the comment
 * text and time.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PhotoCommentData implements Serializable {
  public long id;
  public int page;
  public int position;

  public ProfileData profileData;
  public PhotoData photoData;

  /**
   * Wraps the current text in a new TaborCommentString on every call.
   */
  public TaborCommentString getTaborCommentString() {
    return new TaborCommentString(photoCommentInfo.text);
  }

  public PhotoCommentInfo photoCommentInfo;

  {
    // Makes photoCommentInfo non-null on every new object, so getTaborCommentString can read text
    // without a null check.
    photoCommentInfo = new PhotoCommentInfo();
  }

  public static class PhotoCommentInfo implements Serializable {
    public String text;
    public DateTime putDate;
  }
}
