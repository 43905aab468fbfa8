/*
 * Five list kinds with no stored codes; ordinal() follows declaration order.
 */
package ru.dalmenix.structures.enums;

public enum FriendListType
{
    AllFriends, // все друзья
    InRequests,
    OutRequests,
    IgnoreList,
    RemovedList
}
