/*
 * Builds a profile plate by creating its shared state holders, starting three effects that drive
 * them, and passing everything to ProfileInfoBox inside a width-filling box. The holders for
 * visibility, expanded, shown, progress and x offset, together with the lazy list state, are
 * created here and handed down. ProfileInfoBox and the effect jobs therefore read and write the
 * same instances. Each effect restarts when its key changes: the shown profile's id, the
 * visibility flag, or scrolling starting or stopping.
 */
package app.imagebox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.profiles.UserProfile2
import app.ui.calling.LocalThemeColors
import ru.dalmenix.search2.data.ProfileData

// Height of the profile header row
val PLATE_SIZE: Dp = 128.dp

@Composable
fun ProfilePlateView(
    isCompact: Boolean,
    isExpandable: Boolean,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    size: Float,
    expanded: Boolean,
    profile: UserProfile2?,
    profileInfo: ProfileData.ProfileInfo,
    items: List<String>,
    enabled: Boolean,
    index: Int,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onDismiss: () -> Unit,
    onChange: () -> Unit,
    onFooterClick: () -> Unit,
    onRefresh: () -> Unit,
    onStateChange: (Boolean) -> Unit
) {
    var visibleState = remember {
        mutableStateOf(false)
    }
    // Keyed on expanded, so a new value from the caller throws away any local change and starts
    // again from that value.
    var expandedState = remember(expanded) {
        mutableStateOf(expanded)
    }
    var shownState = remember {
        mutableStateOf(false)
    }
    val progressState = remember { mutableFloatStateOf(0f) }
    val xState = remember { mutableFloatStateOf(0f) }
    val context = LocalContext.current

    val collapseState = rememberLazyListState()

    // Reruns when another profile id, or null, is shown, and works on the same list state that
    // ProfileInfoBox receives.
    LaunchedEffect(profile?.id) {
        ScrollStateResetJob(collapseState)
    }

    LaunchedEffect(visibleState.value) {
        ProfilePlateAnimationJob(collapseState, visibleState, progressState)
    }

    LaunchedEffect(collapseState.isScrollInProgress) {
        ProfilePlateVisibilityJob(collapseState, shownState)
    }

    // The clip rounds only the top corners, to 14 dp. The background then paints its own 16 dp
    // rounded shape inside that clip, so the bottom corners get the 16 dp curve.
    Box(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
            .background(LocalThemeColors.current.surface, RoundedCornerShape(16.dp))
    ) {
        ProfileInfoBox(
            profile,
            onRefresh,
            profileInfo,
            isCompact,
            collapseState,
            items,
            enabled,
            isExpandable,
            isSelected,
            index,
            onLongClick,
            onDismiss,
            expandedState,
            onChange,
            onFooterClick,
            onStateChange,
            onClick,
            size,
            progressState,
            visibleState,
            context,
            xState,
            shownState
        )
    }
}
