/*
 * Suspends while opening a closed scaffold drawer or closing an open one.
 */
package app.images

import androidx.compose.material.ScaffoldState

suspend fun ScaffoldState.ToggleDrawer() {
    val ds = drawerState
    if (ds.isClosed) ds.open() else ds.close()
}
