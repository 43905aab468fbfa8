/*
 * Lets an object report which page of paged results it belongs to.
 */
package ru.dalmenix.search2.data;

public interface PagedData {
    public int getPage();
}
