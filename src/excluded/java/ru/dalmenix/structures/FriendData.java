/*
 * Serializable friend-list entry pairing a profile with its list type and its page and position in
 * that list.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

import ru.dalmenix.structures.enums.FriendListType;

public class FriendData implements Serializable {
  public FriendListType listType;
  public int page;
  public int position;

  public ProfileData profileData;
}
