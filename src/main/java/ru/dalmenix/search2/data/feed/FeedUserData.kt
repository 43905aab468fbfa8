package ru.dalmenix.search2.data.feed

import java.io.Serializable
import ru.dalmenix.search2.data.enums.Gender

/**
 * The author of a feed post as the feed and post commands read it. The avatar address comes only
 * with a single post. Kept in the database cache as serialized bytes.
 */
class FeedUserData(
    @JvmField val id: Long,
    @JvmField val username: String,
    @JvmField val gender: Gender,
    @JvmField val avatarUrl: String? = null
) : Serializable
