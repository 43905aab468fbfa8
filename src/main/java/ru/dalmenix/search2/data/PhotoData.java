package ru.dalmenix.search2.data;

import java.io.Serializable;
import java.util.Collection;

import org.joda.time.LocalDate;

import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision;
import ru.dalmenix.search2.data.enums.PhotoBlockReason;
import ru.dalmenix.search2.data.enums.PhotoStatus;

/**
 * Serializable photo holding its id, list place, owner profile, album and photo details, with
 * helpers that read across them. The initializer fills all three nested objects, so the helpers
 * can follow the chains without null checks on a new object. An album id of 0 means the photo sits
 * outside any album, and that choice decides which photo count photosCount reports. findById
 * locates a photo by photo id and album id together, while equals compares only the photo id.
 */
public class PhotoData implements Serializable {
  public long id;
  public int page;
  public int position;
  public ProfileData profileData;
  public PhotoAlbumData photoAlbumData;
  public PhotoInfo photoInfo;

  {
    // Every new object starts with nested data objects, so photosCount and isInAlbum can follow
    // their chains.
    profileData = new ProfileData();
    photoAlbumData = new PhotoAlbumData();
    photoInfo = new PhotoInfo();
  }

  /**
   * Inside an album the album's count is used, otherwise the profile's count.
   */
  public int photosCount() {
    if (!isInAlbum()) {
      return profileData.profileInfo.photosCount;
    } else {
      return photoAlbumData.photoAlbumInfo.photosCount;
    }
  }

  public boolean isInAlbum() {
    // An album id of 0 means the photo is not in an album.
    return photoAlbumData.id != 0;
  }

  public boolean isEmpty() {
    return photoInfo.photo.isEmpty();
  }

  /**
   * Matches on photo id and album id together, so the same photo id in two albums gives two
   * different hits; returns the position in iteration order, or -1.
   */
  public static int findById(Collection<PhotoData> photoDatas, long photoId, long albumId) {
    int i = 0;
    for (PhotoData data : photoDatas) {
      if (data.id == photoId && data.photoAlbumData.id == albumId) {
        return i;
      }
      ++i;
    }

    return -1;
  }

  public static class PhotoInfo implements Serializable {
    public Avatar photo;
    public String title;
    public PhotoStatus status;
    public LocalDate putDate;
    public int commentsCount;
    public int votesCount;
    public int rating;
    public int vote;
    public boolean commentBlocked;
    //не является ли аватаркой профиля
    public boolean isPrimary;

    public int index;
    /**
     * Tells whether index holds a usable value.
     */
    public boolean isIndexValid;

    public boolean wasLoaded;

    public PhotoBlockReason blockReason;
    public PhotoBlockAppealDecision blockAppealDecision;

    {
      // Defaults: empty photo, empty title, Confirmed status and today's date.
      photo = new Avatar();
      title = "";
      status = PhotoStatus.Confirmed;
      putDate = LocalDate.now();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof PhotoData) {
      // Compares only the photo id, unlike findById, which also checks the album id.
      return id == ((PhotoData) obj).id;
    } else {
      return false;
    }
  }
}
