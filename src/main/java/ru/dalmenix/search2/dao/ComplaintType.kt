package ru.dalmenix.search2.dao

/**
 * What a complaint is about; UsersComplaintCommand sends each under its own type name.
 */
enum class ComplaintType {
    User,
    Message,
    Photo,
    AlbumPhoto,
    FeedPostsAll,
    StatusUser
}
