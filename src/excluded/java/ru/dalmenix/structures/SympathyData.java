/*
 * Pairs a ProfileData with a SympathyType and page and position numbers; nothing is initialised.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

import ru.dalmenix.structures.enums.SympathyType;

public class SympathyData implements Serializable {
    public ProfileData profileData;
    public int page;
    public int position;
    public SympathyType sympathyType;
}
