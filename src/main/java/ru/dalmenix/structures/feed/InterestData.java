/*
 * Pairs an interest's display name with its numeric id, with no validation.
 */
package ru.dalmenix.structures.feed;

public class InterestData {
    public String interest;
    public int interestId;

    public InterestData(String interest, int interestId) {
        this.interest = interest;
        this.interestId = interestId;
    }
}
