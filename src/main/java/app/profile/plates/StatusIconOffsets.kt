package app.profile.plates

import androidx.compose.ui.unit.dp

/** Where the status bubble's icon rests when shown, ICON_SIZE toward the end. */
val StatusIconOffset = 8.dp

/** How far the icon moves past its rest before it settles there. */
val StatusIconOvershootOffset = 10.dp
