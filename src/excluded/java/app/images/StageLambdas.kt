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
import app.ui.binding.UiStagingButtonsBinding

object StageLambdas {

    // Shows the screen that belongs to the selected stage
    private val stageContent: @Composable (Stage) -> Unit = { stage ->
        when (stage) {
            Stage.HOME -> HomeScreen()
            Stage.BUTTONS -> ButtonsScreen()
            // Shows the XML layout through view binding; Compose passes the inflater, parent and
            // attach flag straight to the generated inflate.
            Stage.BUTTONS_LEGACY -> AndroidViewBinding(
                factory = { inflater: LayoutInflater, parent: ViewGroup, attach: Boolean ->
                    UiStagingButtonsBinding.inflate(inflater, parent, attach)
                })
            Stage.DIALOGS -> DialogsScreen()
            Stage.IMAGES -> ImagesScreen()
            Stage.POPUP -> PopupScreen()
        }
    }

    private val drawerContent: @Composable ColumnScope.() -> Unit = {
        Text(modifier = Modifier.padding(16.dp), text = "Drawer")
    }

    /**
     * Every call returns the same stored lambda instance, not a new one.
     */
    fun getStageLambda(): @Composable (Stage) -> Unit {
        return stageContent
    }

    /**
     * Like the stage lambda, this always returns one shared instance.
     */
    fun getDrawerLambda(): @Composable ColumnScope.() -> Unit {
        return drawerContent
    }
}
