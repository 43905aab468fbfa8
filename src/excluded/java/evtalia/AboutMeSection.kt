/*
 * Shows the about-me entry of a TypeInfo as one InfoSection whose title, item label and particle
 * flag depend on showEmptySections.
 */
package evtalia

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import profilemodel.TypeInfo

import app.profile.block.InfoSection

import ru.dalmenix.search.R

@Composable
fun AboutMeSection(info: TypeInfo, showEmptySections: Boolean) {
    val aboutMe = info.aboutMe
    if (showEmptySections) {
        InfoSection(
            title = stringResource(R.string.fenbefen_about_me_section),
            icon = painterResource(R.drawable.ic_section_about_me),
            items = listOf(aboutMe),
            particle = true
        )
    } else {
        // When empty sections are hidden, a different title string is used and the entry's label
        // is cleared, so only its value is passed on.
        InfoSection(
            title = stringResource(R.string.edit_profile_info_about_hint),
            icon = painterResource(R.drawable.ic_section_about_me),
            items = listOf(aboutMe.copy(label = null)),
            particle = false
        )
    }
}
