/*
 * Pairs a ProfileData with a score and a position.
 */
package ru.dalmenix.structures;

import java.io.Serializable;

public class SympathyRatingData implements Serializable {
    public int score;
    public ProfileData profileData;
    public int position;
}
