package components.profiles

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.ResourceIds3

// Returns the display name of a system account, or null for ordinary profiles.
@Composable
fun getSystemNameById(systemId: Long): String? {
    val resId = when (systemId) {
        3279L -> ResourceIds3.systemName3279
        404L -> ResourceIds3.systemName404
        1014900L -> ResourceIds3.systemName1014900
        else -> null
    }
    // stringResource is composable, so it runs only when the id matched; any other id returns
    // null.
    return resId?.let { stringResource(it) }
}
