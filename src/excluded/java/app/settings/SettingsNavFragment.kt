/*
 * Hosts the settings navigation screen as a fragment whose body and toolbar title are both Compose
 * content.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.compose.layout.ToolbarProvider
import app.compose.layout.ToolbarTitle
import ru.dalmenix.search.R

class SettingsNavFragment : ApplicationFragment(),
    ToolbarProvider {

    private val viewModel: SettingsNavViewModel by viewModels()

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        // The title is read from resources once, when the toolbar config is built, and is captured
        // by the toolbar's composition.
        val title = getString(R.string.nav_settings)
        val toolbarView = ComposeView(inflater.context).apply {
            // Disposes the toolbar composition when its view tree lifecycle is destroyed, so it
            // does not outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ToolbarTitle(title)
            }
        }
        return ToolBarConfig(toolbarView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        diAdaptiveContent {
            SettingsNavContent()
        }
    }
}
