/*
 * Describes a shop item that is Parcelable, so it can be passed between Android components. Two
 * public factories build instances: getData makes a store item with the placeholder bought id -1,
 * and getBoughtData makes an item carrying a real bought id. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order, so a new field has to be added to
 * both at the same position.
 */
package ru.dalmenix.search2.data.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopItemData implements Parcelable {

    /**
     * getData stores this value as boughtItemId, so store entries carry -1 where a bought item
     * would carry its real bought id.
     */
    private static long FAKE_BOUGHT_ID = -1;

    public int storeItemId;
    public long boughtItemId;
    public String title;
    public int price;
    public int categoryId;
    public String url;
    public String description;

    /**
     * Being private, it is reached through getData or getBoughtData; boughtItemId is the last
     * parameter here even though the field is declared second.
     */
    private ShopItemData(int storeItemId, String title, int price, int categoryId, String url, String description, long boughtItemId) {
        this.storeItemId = storeItemId;
        this.title = title;
        this.price = price;
        this.categoryId = categoryId;
        this.url = url;
        this.description = description;
        this.boughtItemId = boughtItemId;
    }

    public static ShopItemData getBoughtData(int storeItemId, String title, int price, int categoryId, String url, String description, long boughtItemId) {
        return new ShopItemData(storeItemId, title, price, categoryId, url, description, boughtItemId);
    }

    public static ShopItemData getData(int storeItemId, String title, int price, int categoryId, String url, String description) {
        return new ShopItemData(storeItemId, title, price, categoryId, url, description, FAKE_BOUGHT_ID);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with boughtItemId read last by
     * readLong to match writeLong; a mismatch would shift every value that follows.
     */
    protected ShopItemData(Parcel in) {
        storeItemId = in.readInt();
        title = in.readString();
        price = in.readInt();
        categoryId = in.readInt();
        url = in.readString();
        description = in.readString();
        boughtItemId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeItemId);
        dest.writeString(title);
        dest.writeInt(price);
        dest.writeInt(categoryId);
        dest.writeString(url);
        dest.writeString(description);
        dest.writeLong(boughtItemId);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild items from a Parcel;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ShopItemData> CREATOR = new Creator<ShopItemData>() {
        @Override
        public ShopItemData createFromParcel(Parcel in) {
            return new ShopItemData(in);
        }

        @Override
        public ShopItemData[] newArray(int size) {
            return new ShopItemData[size];
        }
    };

}
