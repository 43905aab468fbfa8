/*
 * Pairs a profile with a sympathy type and its page and position in a list.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;

import ru.dalmenix.search2.data.enums.SympathyType;

public class SympathyData implements Serializable {

    public ProfileData profileData;
    public SympathyType sympathyType;
    public int page;
    public int position;

}
