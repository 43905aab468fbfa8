package ru.dalmenix.search2.data;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import ru.dalmenix.search2.data.enums.PhotoAlbumStatus;

/**
 * Serializable photo album holding its id, list place, owner profile and album details.
 */
public class PhotoAlbumData implements Serializable {
  public long id;
  public int page;
  public int position;

  /**
   * Тот кому принадлежит альбом
   */
  public ProfileData profileData;

  public PhotoAlbumInfo photoAlbumInfo;

  {
    // Makes photoAlbumInfo non-null on every new object, so PhotoData.photosCount can read
    // photosCount directly.
    photoAlbumInfo = new PhotoAlbumInfo();
  }

  public static class PhotoAlbumInfo implements Serializable {
    public String title;
    public PhotoAlbumStatus status;
    public int photosCount;
    public Avatar preview;
    public LocalDate putDate;
    public DateTime passwordUpdatedAt;
  }
}
