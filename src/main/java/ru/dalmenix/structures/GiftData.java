/*
 * Serializable gift record holding who gave it and to whom, shop item, price, texts, image URL,
 * time and visibility flags.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

import org.joda.time.DateTime;

public class GiftData implements Serializable {
  public long id;

  public int page;
  public int position;

  /**
   * Даритель
   */
  public long profileId;

  /**
   * Паказывать ли имя дарителя
   */
  public boolean anonymous;

  /**
   * Цена в бабках при покупке
   */
  public int price;

  public String title;

  public String description;

  public String message;

  public DateTime putDate;

  /**
   * ID предмета в магазине
   */
  public long shopItemId;

  public String imageUrl = "";

  /**
   * Какому пользователю подарили
   */
  public long userProfileId;

  public boolean visible;

  public boolean isPrivate;

  public boolean userDeleted;

  {
    // Defaults the time to creation time and the texts to empty strings, so these fields start
    // non-null.
    putDate = DateTime.now();
    title = "";
    description = "";
    message = "";
  }

  public GiftData() {}

  /**
   * Fields not passed here keep the initializer defaults.
   */
  public GiftData(long id, long profileId, String imageUrl) {
    this.id = id;
    this.profileId = profileId;
    this.imageUrl = imageUrl;
  }
}
