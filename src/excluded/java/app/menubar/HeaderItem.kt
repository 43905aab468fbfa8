package app.menubar

import app.hashing.UserProfile2
import app.menubar2.BillingScreens
import app.menubar2.OnlineUsersBanner
import app.ui.compose.VerticalSpace
import androidx.compose.runtime.Composable
import ru.dalmenix.search2.data.enums.Gender

/**
 * The header item: the profile card when a profile is present, and the
 * online-users banner when both age and gender are known.
 */
@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.HeaderItem(
    profile: UserProfile2?,
    onAvatarClick: () -> Unit,
    onEditClick: () -> Unit,
    age: Int?,
    gender: Gender?,
    onLocationClick: () -> Unit
) {
    // Each block adds its own 4 spacing, so when both conditions fail the item is empty.
    if (profile != null) {
        VerticalSpace(4)
        BillingScreens.ProfileMenu(
            profile = profile,
            onAvatarClick = onAvatarClick,
            onEditClick = onEditClick
        )
    }
    // The banner needs both age and gender, and either one being null hides it.
    if (age != null && gender != null) {
        VerticalSpace(4)
        OnlineUsersBanner.drawOnlineUsers(
            age = age,
            gender = gender,
            onEditFiltersClick = onLocationClick
        )
    }
}
