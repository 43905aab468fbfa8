/*
 * Declares only a private composable lambda that draws nothing.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.Composable

private val lambda1: @Composable () -> Unit = {}
