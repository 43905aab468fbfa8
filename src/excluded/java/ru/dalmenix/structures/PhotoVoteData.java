/*
 * Serializable photo vote holding the voter's profile, the photo, list place and the vote's rating
 * and time.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PhotoVoteData implements Serializable {
  public int page;
  public int position;

  public ProfileData profileData;
  public PhotoData photoData;

  public VoteInfo voteInfo;

  {
    // Makes voteInfo non-null on every new object.
    voteInfo = new VoteInfo();
  }

  public static class VoteInfo implements Serializable {
    /**
     * оценка картинки
     */
    public int rating;

    public DateTime putTime;
  }
}
