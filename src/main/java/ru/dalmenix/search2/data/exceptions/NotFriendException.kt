package ru.dalmenix.search2.data.exceptions

/**
 * An album is for friends only; hasFriendshipRequest tells whether a friendship request is already
 * out, so the screen offers to send one only when it is not.
 */
class NotFriendException(val hasFriendshipRequest: Boolean) : Exception()
