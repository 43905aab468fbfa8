/*
 * Suspend block with the exact type coroutine launch expects, so launching it closes the given
 * scaffold's navigation drawer.
 */
package ru.dalmenix.search2.core_ui.screens

import androidx.compose.material.ScaffoldState

import kotlinx.coroutines.CoroutineScope

class StagingCloseDrawer(private val scaffoldState: ScaffoldState) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(CoroutineScope: CoroutineScope) {
        scaffoldState.drawerState.close()
    }

}
