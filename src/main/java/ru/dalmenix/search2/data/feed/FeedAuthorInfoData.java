/*
 * Author statistics for the feed. The four boxed fields can be set to null by direct assignment,
 * but the constructor takes primitive ints and autoboxes them, so none of them is null right after
 * construction.
 */
package ru.dalmenix.search2.data.feed;

public class FeedAuthorInfoData {
    public double ratingPostsAll;
    public int totalPostsPublic;
    public int totalPostsPrivate;
    public int totalFavorites;
    public Integer totalPostsDeclined;
    public Integer correctPercent;
    public Integer totalPostsComplaints;
    public Integer postsTodayLeft;

    /**
     * All arguments after the first are ints, so passing two counts in swapped order still
     * compiles.
     */
    public FeedAuthorInfoData(double ratingPostsAll, int totalPostsPublic, int totalPostsPrivate, int totalFavorites, int totalPostsDeclined, int correctPercent, int totalPostsComplaints, int postsTodayLeft) {
        this.ratingPostsAll = ratingPostsAll;
        this.totalPostsPublic = totalPostsPublic;
        this.totalPostsPrivate = totalPostsPrivate;
        this.totalFavorites = totalFavorites;
        this.totalPostsDeclined = totalPostsDeclined;
        this.correctPercent = correctPercent;
        this.totalPostsComplaints = totalPostsComplaints;
        this.postsTodayLeft = postsTodayLeft;
    }
}
