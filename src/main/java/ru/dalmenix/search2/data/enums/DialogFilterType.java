/*
 * Choices for which dialogs to list: All, UnRead or Read.
 */
package ru.dalmenix.search2.data.enums;

public enum DialogFilterType {
    All,
    UnRead,
    Read
}
