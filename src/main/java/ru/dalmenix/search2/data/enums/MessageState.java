/*
 * Delivery states of a message, from Sending and SendPending to Unread and Read.
 */
package ru.dalmenix.search2.data.enums;

public enum MessageState {
    Sending,
    Error,
    Unread,
    Read,
    SendPending
}
