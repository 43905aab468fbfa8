package ui.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import resources.R
import ru.dalmenix.search2.data.ProfileData

/**
 * The sections of a profile's own words under the photo of its card: the "about me" text, when
 * the profile has one; an empty profile shows none.
 */
@Composable
fun InfoSections(info: ProfileData.ProfileInfo) {
    val about = info.about
    if (about.isNullOrBlank()) return
    Column {
        SectionHeader(titleRes = R.string.fenbefen_about_me_section, iconRes = R.drawable.ic_section_about_me)
        Spacer(Modifier.height(8.dp))
        SectionItem(name = about)
    }
}
