/*
 * Pairs an interest's display name with its numeric id.
 */
package ru.dalmenix.search2.data.feed;

public class InterestData {
    public String interest;
    public int interestId;

    public InterestData(String interest, int interestId) {
        this.interest = interest;
        this.interestId = interestId;
    }
}
