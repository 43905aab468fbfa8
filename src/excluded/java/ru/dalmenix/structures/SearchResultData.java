/*
 * Pairs a ProfileData with page and position numbers.
 */
package ru.dalmenix.structures;

public class SearchResultData {

    public ProfileData profileData;
    public int page;
    public int position;
}
