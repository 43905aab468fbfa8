/*
 * Holds the loading row that FriendsLazyListBuilder appends below the friends while more remain.
 */
package app.friendslist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loading.PhotoLoadingIndicator

internal object LazyListComposables {
    val loadingItem: @Composable (LazyItemScope.() -> Unit) = { PhotoLoadingIndicator(null) }
}
