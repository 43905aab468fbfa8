/*
 * Builds a ComposeView that renders TopBarContent with a title and optional actions, so a fragment
 * can hand back Compose-based toolbar content.
 */
package ru.dalmenix.search2.core_ui.fragments

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.fragment.ToolBarAction
import ru.dalmenix.search2.core_ui.layout.TopBarContent

interface ComposableFragment {

    fun getToolbarContentView(
        context: Context,
        title: String,
        actions: List<ToolBarAction>? = null
    ): ComposeView {
        return ComposeView(context).also {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // merely when the view detaches.
            it.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            it.setContent {
                TopBarContent(title, actions)
            }
        }
    }
}
