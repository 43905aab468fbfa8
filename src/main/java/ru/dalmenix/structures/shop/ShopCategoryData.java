/*
 * Plain holder for one shop category: id, title, position, count and url, all public and set in
 * the constructor.
 */
package ru.dalmenix.structures.shop;

public class ShopCategoryData {
    public int categoryId;
    public String title;
    public int position;
    public int count;
    public String url;

    public ShopCategoryData(int categoryId,String title,int position,int count,String url){
        this.categoryId = categoryId;
        this.title = title;
        this.position = position;
        this.count = count;
        this.url = url;
    }
}
