/*
 * Pairs a profile with the page and position where it appeared.
 */
package ru.dalmenix.search2.data;

public class SearchResultData {

    public ProfileData profileData;
    public int page;
    public int position;

}
