/*
 * Stand-in for androidx.fragment:fragment-compose's Fragment.content (the artifact is served by no
 * registry reachable here): the fragment's view is a ComposeView showing the given content, its
 * composition disposed with the fragment's view. Only the member the project's code calls.
 */
@file:JvmName("FragmentComposeViewKt")

package androidx.fragment.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

fun Fragment.content(content: @Composable () -> Unit): ComposeView =
    ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }
