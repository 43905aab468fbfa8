/*
 * Friend list kinds: all friends, incoming and outgoing requests, ignored and removed.
 */
package ru.dalmenix.search2.data.enums;

public enum FriendListType {
    AllFriends,
    InRequests,
    OutRequests,
    IgnoreList,
    RemovedList
}
