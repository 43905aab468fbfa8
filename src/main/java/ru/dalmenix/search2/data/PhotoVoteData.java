/*
 * Serializable record of one photo rating: voter profile, photo, rating value and time, plus page
 * and position.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PhotoVoteData implements Serializable {

	public int position;
	public int page;

	public ProfileData profileData;
	public PhotoData photoData;

	/**
	 * Created eagerly, so it is non-null right after construction.
	 */
	public VoteInfo voteInfo = new VoteInfo();

	public static class VoteInfo implements Serializable {
		public int rating;
		public DateTime putTime;
	}
}
