/*
 * Kinds of notification events; Unknown is first at ordinal 0, the rest covering votes, comments,
 * replies, gifts, birthdays and photos.
 */
package ru.dalmenix.search2.data.enums;

public enum EventType {
    Unknown,

    PhotoVote,

    PhotoComment,

    PhotoCommentReply,

    AlbumPhotoVote,

    AlbumPhotoComment,

    AlbumPhotoCommentReply,

    StatusComment,

    StatusCommentReply,

    NewGift,

    BirthDay,

    PhotoBlocked,

    AddedPhotos,

    FeedComment,

    FeedCommentReply
}
