/*
 * Serializable guest entry: list slot, profile, visit time, invisibility flag and list type.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;

import org.joda.time.DateTime;

import ru.dalmenix.search2.data.enums.GuestListType;

public class GuestData implements Serializable {
    public int page;
    public int position;
    public ProfileData profileData;
    public DateTime guestTime;
    public boolean invisible;
    public GuestListType listType;

    /**
     * Transient, so Java serialization skips it and a deserialized copy holds false.
     */
    public transient boolean isVelsaVik = false;
}
