/*
 * Serializable holder for one photo comment that ties the author profile and photo to the comment
 * text and posting time, along with its page and position.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PhotoCommentData implements Serializable {
	public long id;

	public int position;
	public int page;

	public ProfileData profileData;
	public PhotoData photoData;
	/**
	 * Created eagerly, so getTaborCommentString can read the text right after construction.
	 */
	public PhotoCommentInfo photoCommentInfo = new PhotoCommentInfo();

	public static class PhotoCommentInfo implements Serializable {
		public String text;
		public DateTime putDate;
	}

	/**
	 * Wraps the current comment text in a new object on every call; the text is null until it is
	 * set.
	 */
	public TaborCommentString getTaborCommentString() {
		return new TaborCommentString(photoCommentInfo.text);
	}
}
