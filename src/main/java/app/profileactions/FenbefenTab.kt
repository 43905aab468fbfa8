/*
 * Lists three tabs, each pairing a title resource id with an icon resource id.
 */
package app.profileactions

import resources.ResourceIds
import resources.ResourceIds3

/**
 * Both values are plain Int ids, not resolved strings or images.
 */
enum class FenbefenTab(val title: Int, val icon: Int) {
    Swipes(
        title = ResourceIds3.swipesTabTitle,
        icon = ResourceIds.swipesTabIcon
    ),
    Likes(
        title = ResourceIds3.likesTabTitle,
        icon = ResourceIds.likesTabIcon
    ),
    Mutuals(
        title = ResourceIds3.mutualsTabTitle,
        icon = ResourceIds.mutualsTabIcon
    )
}
