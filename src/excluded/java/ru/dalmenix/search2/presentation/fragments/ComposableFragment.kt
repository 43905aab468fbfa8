/*
 * Builds ComposeView instances for fragments to use as views. One renders the implementer's
 * Content(). The other renders TopBarContent from a title and an optional actions list, which is
 * passed through unchanged and is null by default.
 */
package ru.dalmenix.search2.presentation.fragments

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.fragment.ToolBarAction
import ru.dalmenix.search2.presentation.ui.TopBarContent

interface ComposableFragment {
    @Composable
    fun Content()

    fun getContentView(context: Context): ComposeView {
        return ComposeView(context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // merely when the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Content()
            }
        }
    }

    fun getToolbarContentView(
        context: Context,
        title: String,
        actions: List<ToolBarAction>? = null
    ): ComposeView {
        return ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TopBarContent(title,actions)
            }
        }
    }
}
