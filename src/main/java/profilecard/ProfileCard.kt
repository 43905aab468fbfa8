package profilecard

import androidx.compose.runtime.Composable
import app.base.ProfileVo
import components.profiles.ProfileItemSheet

/**
 * The profile's card: the list sheet (ProfileItemSheet) with its status background when
 * showStatus is set, and the content drawn on it. The sheet's own name carries the suffix of its
 * colour parameter, which the service screens' Java can't call, so they call this one.
 */
@Composable
fun ProfileCard(
    data: ProfileVo,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    showStatus: Boolean = false,
    content: @Composable () -> Unit
) = ProfileItemSheet(data, onClick, onLongClick, showStatus, content = content)
