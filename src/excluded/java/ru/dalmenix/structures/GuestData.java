/*
 * Serializable guest-list entry holding a profile, list type, page, position, visit time and an
 * invisible flag.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

import org.joda.time.DateTime;

import ru.dalmenix.structures.enums.GuestListType;

public class GuestData implements Serializable {
  public GuestListType listType;
  public int page;
  public int position;
  public DateTime guestTime;
  public boolean invisible;

  public ProfileData profileData;

  /**
   * Transient, so Java serialization skips it and a deserialized object reads false.
   */
  public transient boolean isVelsaVik = false;
}
