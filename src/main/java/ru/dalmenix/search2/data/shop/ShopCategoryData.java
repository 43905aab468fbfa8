/*
 * Holds one shop category: its id, title, position, count and URL, each stored exactly as passed
 * to the constructor.
 */
package ru.dalmenix.search2.data.shop;

public class ShopCategoryData {

    public int categoryId;
    public String title;
    public int position;
    public int count;
    public String url;

    public ShopCategoryData(int categoryId, String title, int position, int count, String url) {
        this.categoryId = categoryId;
        this.title = title;
        this.position = position;
        this.count = count;
        this.url = url;
    }

}
