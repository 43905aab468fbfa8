/*
 * Flips the scaffold drawer. Only a fully closed drawer is opened, any other state is closed, and
 * the call suspends during the animation.
 */
package ru.dalmenix.search2.presentation.ui.screens

import androidx.compose.material.ScaffoldState

internal suspend fun toggleDrawer(scaffoldState: ScaffoldState) {
    val drawerState = scaffoldState.drawerState
    if (drawerState.isClosed) {
        drawerState.open()
    } else {
        drawerState.close()
    }
}
