/*
 * Closes the scaffold drawer, suspending while it animates, so it must run inside a coroutine.
 */
package ru.dalmenix.search2.presentation.ui.screens

import androidx.compose.material.ScaffoldState

internal suspend fun closeDrawer(scaffoldState: ScaffoldState) {
    scaffoldState.drawerState.close()
}
