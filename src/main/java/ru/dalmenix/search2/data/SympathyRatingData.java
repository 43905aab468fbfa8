/*
 * Pairs a profile with a score and its position in a rating.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;

public class SympathyRatingData implements Serializable {

    public ProfileData profileData;
    public int score;
    public int position;

}
