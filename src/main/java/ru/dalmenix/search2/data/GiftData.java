/*
 * Serializable gift record with value-based equality. Both equals and hashCode cover the same
 * sixteen fields, including list page and position, so equal objects hash alike.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

public class GiftData implements Serializable {
    public int page;
    public int position;
    public long id;
    public long profileId;
    /**
     * Text fields start as empty strings rather than null, but the three-argument constructor can
     * store a null imageUrl, and equals and hashCode both handle that.
     */
    public String imageUrl = "";
    public String title = "";
    public String description = "";
    public String message = "";
    public boolean anonymous;
    public boolean isPrivate;
    public boolean visible;
    public long userProfileId;
    /**
     * Defaults to the creation instant, so two default-constructed gifts differ if they were made
     * at different times.
     */
    public DateTime putDate = DateTime.now();
    public boolean userDeleted;
    public int price;
    public long shopItemId;

    public GiftData() {
    }

    public GiftData(long id, long profileId, String imageUrl) {
        this.id = id;
        this.profileId = profileId;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a GiftData.
        if (o == null || getClass() != o.getClass()) return false;

        GiftData giftData = (GiftData) o;

        // Page and position are part of identity, so the same gift at another list slot is not
        // equal.
        if (page != giftData.page) return false;
        if (position != giftData.position) return false;
        if (id != giftData.id) return false;
        if (profileId != giftData.profileId) return false;
        if (anonymous != giftData.anonymous) return false;
        if (isPrivate != giftData.isPrivate) return false;
        if (visible != giftData.visible) return false;
        if (userProfileId != giftData.userProfileId) return false;
        if (userDeleted != giftData.userDeleted) return false;
        if (price != giftData.price) return false;
        if (shopItemId != giftData.shopItemId) return false;
        if (imageUrl != null ? !imageUrl.equals(giftData.imageUrl) : giftData.imageUrl != null)
            return false;
        if (title != null ? !title.equals(giftData.title) : giftData.title != null) return false;
        if (description != null ? !description.equals(giftData.description) : giftData.description != null)
            return false;
        if (message != null ? !message.equals(giftData.message) : giftData.message != null)
            return false;
        // A null putDate equals only null, and a non-null one is compared through the instant's
        // own equals.
        AbstractInstant putDate = this.putDate;
        return putDate != null ? putDate.equals(giftData.putDate) : giftData.putDate == null;

    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier fold, with null strings adding 0. Longs are reduced by
        // XORing their high and low halves: for example, id 0x100000005 gives 5 ^ 1 = 4.
        int result = page;
        result = 31 * result + position;
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (profileId ^ (profileId >>> 32));
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (anonymous ? 1 : 0);
        result = 31 * result + (isPrivate ? 1 : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (int) (userProfileId ^ (userProfileId >>> 32));
        result = 31 * result + (putDate != null ? putDate.hashCode() : 0);
        result = 31 * result + (userDeleted ? 1 : 0);
        result = 31 * result + price;
        result = 31 * result + (int) (shopItemId ^ (shopItemId >>> 32));
        return result;
    }
}
