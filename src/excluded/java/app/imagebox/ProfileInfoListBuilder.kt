/*
 * Supplies the LazyColumn content as a function object: one item holding the photo pager with its
 * callbacks and the shared info-item state, then one footer item given the image offset state and
 * the profile. Because state objects are passed instead of values, writes made by these items
 * reach ProfileInfoBox and the reverse.
 */
package app.imagebox

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.profileinfo.ProfileInfoItem
import ru.dalmenix.search2.data.ProfileData.ProfileInfo

class ProfileInfoListBuilder(
    val collapsedItems: MutableState<List<ProfileInfoItem>>,
    val items: List<Any>,
    val boxScope: BoxWithConstraintsScope,
    val headerHeight: Dp,
    val isCollapsed: Boolean,
    val canChange: Boolean,
    val isSelectable: Boolean,
    val isSwipeEnabled: Boolean,
    val currentIndex: Int,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val isScrollEnabled: MutableState<Boolean>,
    val onSelect: () -> Unit,
    val onDismiss: () -> Unit,
    val onChange: (Int) -> Unit,
    val imageOffsetState: MutableFloatState,
    val profile: ProfileInfo?,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) {
        // the key changes with the number of info items so the image item is recreated
        item(key = "IMAGE_ITEM_KEY${collapsedItems.value.size}") {
            // With five info items the key reads IMAGE_ITEM_KEY5; a change to six gives a new key,
            // so state remembered inside the pager starts again.
            ProfileImagesItem(
                items,
                boxScope,
                headerHeight,
                isCollapsed,
                canChange,
                isSelectable,
                isSwipeEnabled,
                currentIndex,
                onClick,
                onLongClick,
                isScrollEnabled,
                onSelect,
                onDismiss,
                onChange,
                collapsedItems,
            )
        }

        // The footer has no key, so LazyColumn identifies it by its position after the image item.
        item {
            ProfileInfoFooter(imageOffsetState, profile)
        }
    }
}
