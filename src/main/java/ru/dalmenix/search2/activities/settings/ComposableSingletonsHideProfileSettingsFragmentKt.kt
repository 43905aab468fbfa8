package ru.dalmenix.search2.activities.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import ru.dalmenix.search2.core_ui.components.LoadingBox

// Shared, non-capturing composable lambdas of the hide-profile settings screen
internal object ComposableSingletonsHideProfileSettingsFragmentKt {

    /**
     * Takes an AnimatedVisibilityScope receiver so it can be AnimatedVisibility content; the scope
     * itself is unused.
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingBox()
    }
}
