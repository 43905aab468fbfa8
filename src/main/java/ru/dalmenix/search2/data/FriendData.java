/*
 * Serializable friend entry with its list page, position, friend list type and profile.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;

import ru.dalmenix.search2.data.enums.FriendListType;

public class FriendData implements Serializable {
    public int page;
    public int position;
    public FriendListType listType;
    public ProfileData profileData;
}
