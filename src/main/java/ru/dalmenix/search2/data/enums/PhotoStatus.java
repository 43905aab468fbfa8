/*
 * Moderation states of a photo: Confirmed, OnCheck or Blocked, with no fields.
 */
package ru.dalmenix.search2.data.enums;

public enum PhotoStatus {
    Confirmed,
    OnCheck,
    Blocked
}
