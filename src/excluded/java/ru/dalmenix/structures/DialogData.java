/*
 * Serializable dialog entry holding message count, page, list position and profile.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

public class DialogData implements Serializable {
  public int messagesCount;
  public int position;
  public int page;

  public ProfileData profileData;
}
