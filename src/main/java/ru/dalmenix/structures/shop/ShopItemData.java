/*
 * Describes a shop item for display and Parcelable transfer; the private constructor forces
 * creation through getData, for an item not yet bought, or getBoughtData, which records a purchase
 * id in boughtItemId. The Parcel constructor reads fields in the same order and types that
 * writeToParcel writes them, so the two must change together.
 */
package ru.dalmenix.structures.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopItemData implements Parcelable {

    /**
     * Value getData puts in boughtItemId to mark an item that is not bought.
     */
    private static long FAKE_BOUGHT_ID = -1;

    public int storeItemId;
    public String title;
    public int price;
    public int categoryId;
    public String url;
    public String description;
    public long boughtItemId;

    private ShopItemData(int storeItemId, String title, int price, int categoryId, String url, String description, long boughtItemId){
        this.storeItemId = storeItemId;
        this.title = title;
        this.price = price;
        this.categoryId = categoryId;
        this.url = url;
        this.description = description;
        this.boughtItemId = boughtItemId;
    }

    public static ShopItemData getData(int storeItemId, String title, int price, int categoryId, String url, String description) {
        return new ShopItemData(storeItemId, title, price, categoryId, url, description, FAKE_BOUGHT_ID);
    }

    /**
     * Stores buyId as boughtItemId unchanged; a buyId of -1 would look the same as an item made by
     * getData.
     */
    public static ShopItemData getBoughtData(int storeItemId, String title, int price, int categoryId, String url, String description, long buyId) {
        return new ShopItemData(storeItemId, title, price, categoryId, url, description, buyId);
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeItemId);
        dest.writeString(title);
        dest.writeInt(price);
        dest.writeInt(categoryId);
        dest.writeString(url);
        dest.writeString(description);
        dest.writeLong(boughtItemId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances and arrays through this; createFromParcel delegates to the Parcel
     * constructor.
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
