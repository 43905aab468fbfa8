/*
 * Suspends until the scaffold drawer finishes closing, so it needs a coroutine.
 */
package app.images

import androidx.compose.material.ScaffoldState

suspend fun ScaffoldState.CloseDrawer() {
    drawerState.close()
}
