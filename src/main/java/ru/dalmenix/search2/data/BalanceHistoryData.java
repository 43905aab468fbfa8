/*
 * Holds one entry of a balance history page: cash, putDate, logMessage and balance. It can also
 * link a shop item and a profile, with -1 marking that a link is absent.
 */
package ru.dalmenix.search2.data;

import org.joda.time.LocalDate;

public class BalanceHistoryData {
    public static final long NO_PROFILE_ID = -1;
    public static final int NO_SHOP_ITEM = -1;

    public int page;
    public int position;
    public int cash;
    public LocalDate putDate;
    public String logMessage;
    public int balance;
    public int shopItemId = NO_SHOP_ITEM;
    public String shopItemTitle;
    public long profileId = NO_PROFILE_ID;

    public BalanceHistoryData(int page, int position, int cash, LocalDate putDate, String logMessage, int balance, int shopItemId, String shopItemTitle, long profileId) {
        this.page = page;
        this.position = position;
        this.cash = cash;
        this.putDate = putDate;
        this.logMessage = logMessage;
        this.balance = balance;
        // The constructor overwrites the field defaults, so callers must pass NO_SHOP_ITEM or
        // NO_PROFILE_ID themselves when there is no link.
        this.shopItemId = shopItemId;
        this.shopItemTitle = shopItemTitle;
        this.profileId = profileId;
    }

    public boolean hasShopItem() {
        // For example, a shopItemId of -1 gives false, and 0 gives true.
        return shopItemId != NO_SHOP_ITEM;
    }

    public boolean hasProfileLink() {
        return profileId != NO_PROFILE_ID;
    }
}
