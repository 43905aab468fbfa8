/*
 * Represents a feed entry as either a user card, whose id comes from its profile's id converted to
 * Int, or one shared placeholder whose id is always -1.
 */
package app.feed

import app.base.ProfileVo
import ru.dalmenix.search2.data.ProfileData

sealed interface FeedItem {

    val id: Int

    data class User(
        val profile: ProfileVo,
        val photos: List<String>,
        val profileInfo: ProfileData.ProfileInfo?,
        val isAdUser: Boolean
    ) : FeedItem {
        override val id: Int = profile.id.toInt()
    }

    data object Placeholder : FeedItem {
        override val id: Int = PLACEHOLDER_ID
        private const val PLACEHOLDER_ID = -1
    }
}
