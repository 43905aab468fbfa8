/*
 * Keeps two composable lambdas in a singleton object and hands them out through getters, so every
 * caller receives the same stored instances. The stage lambda picks one screen per DemoPage value,
 * and the drawer lambda puts a padded label inside a column.
 */
package app.images

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import ru.dalmenix.search.databinding.UiStagingButtonsBinding

object StageLambdas {

    // Shows the screen that belongs to the selected stage
    private val stageContent: @Composable (DemoPage) -> Unit = { stage ->
        when (stage) {
            DemoPage.HOME -> HomeScreen()
            DemoPage.BUTTONS -> ButtonsScreen()
            // This stage shows a view-based layout inside Compose: AndroidViewBinding calls the
            // factory with an inflater, parent and attach flag, and passes them on to the
            // generated binding.
            DemoPage.BUTTONS_LEGACY -> AndroidViewBinding(
                factory = { inflater: LayoutInflater, parent: ViewGroup, attach: Boolean ->
                    UiStagingButtonsBinding.inflate(inflater, parent, attach)
                })
            DemoPage.DIALOGS -> DialogsScreen()
            DemoPage.IMAGES -> ImagesScreen()
            DemoPage.POPUP -> PopupScreen()
        }
    }

    private val drawerContent: @Composable ColumnScope.() -> Unit = {
        Text(modifier = Modifier.padding(16.dp), text = "Drawer")
    }

    /**
     * Returns the stored val, so each call gives back the same lambda object rather than a new
     * one.
     */
    fun getStageLambda(): @Composable (DemoPage) -> Unit {
        return stageContent
    }

    fun getDrawerLambda(): @Composable ColumnScope.() -> Unit {
        return drawerContent
    }
}
