/*
 * Direction of a sympathy: YouLike, YouLiked, or Mutual for both.
 */
package ru.dalmenix.search2.data.enums;

public enum SympathyType {
    YouLike,
    YouLiked,
    Mutual
}
