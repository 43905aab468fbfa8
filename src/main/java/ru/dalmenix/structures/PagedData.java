/*
 * Contract for items that can report which page of a paged list they belong to.
 */
package ru.dalmenix.structures;

public interface PagedData {
  public int getPage();
}
