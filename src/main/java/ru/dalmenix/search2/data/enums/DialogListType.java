/*
 * Two dialog list kinds, All and Read, with no fields or methods.
 */
package ru.dalmenix.search2.data.enums;

public enum DialogListType {
    All,
    Read
}
