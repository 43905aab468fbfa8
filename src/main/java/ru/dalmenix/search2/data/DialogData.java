/*
 * Serializable dialog entry: list page and position, profile, and message count.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;

public class DialogData implements Serializable {
    public int page;
    public int position;
    public ProfileData profileData;
    public int messagesCount;
}
