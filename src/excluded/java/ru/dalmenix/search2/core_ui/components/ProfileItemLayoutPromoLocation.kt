/*
 * Shows a profile's location by calling ProfileLocation with its default arguments.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.runtime.Composable

import ru.dalmenix.search2.core_ui.data.ProfileVO

@Composable
fun ProfileItemLayoutPromoLocation(data: ProfileVO) {
    ProfileLocation(data)
}
