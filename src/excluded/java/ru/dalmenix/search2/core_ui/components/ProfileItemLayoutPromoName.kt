/*
 * Passes the profile to ProfileName with three positional boolean flags.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.runtime.Composable

import ru.dalmenix.search2.core_ui.data.ProfileVO

@Composable
fun ProfileItemLayoutPromoName(data: ProfileVO) {
    ProfileName(data, false, true, true)
}
