/*
 * Renders five trait blocks of an OtherInfo as InfoSections in a 4 dp spaced column, in a fixed
 * order: social status, character, life priorities, interests and lifestyle. Each block goes
 * through the same visibility check and passes showEmptySections on as the particle flag.
 */
package evtalia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import profilemodel.OtherInfo

import app.profile.block.InfoSection

import profileutils.isSectionEmpty

import ru.dalmenix.search.R

@Composable
fun TraitsSection(info: OtherInfo, showEmptySections: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        // Each condition reads as showEmptySections || !isSectionEmpty(): with the flag off, an
        // empty social list produces no section at all, and the next block moves up.
        if (!(!showEmptySections && info.social.isSectionEmpty())) {
            InfoSection(
                title = stringResource(R.string.fenbefen_social_status),
                icon = painterResource(R.drawable.ic_section_social),
                items = info.social,
                particle = showEmptySections
            )
        }
        if (!(!showEmptySections && info.character.isSectionEmpty())) {
            InfoSection(
                title = stringResource(R.string.fenbefen_character_traits),
                icon = painterResource(R.drawable.ic_section_character),
                items = info.character,
                particle = showEmptySections
            )
        }
        // Hidden blocks leave no gap, so with only life priorities and lifestyle filled and the
        // flag off, the column shows just those two sections.
        if (!(!showEmptySections && info.lifePriorities.isSectionEmpty())) {
            InfoSection(
                title = stringResource(R.string.fenbefen_life_priorities),
                icon = painterResource(R.drawable.ic_section_life_priorities),
                items = info.lifePriorities,
                particle = showEmptySections
            )
        }
        if (!(!showEmptySections && info.interests.isSectionEmpty())) {
            InfoSection(
                title = stringResource(R.string.fenbefen_interests),
                icon = painterResource(R.drawable.ic_section_interests),
                items = info.interests,
                particle = showEmptySections
            )
        }
        // Lifestyle comes last; a new block here would follow the same pattern with its own title
        // and icon resources.
        if (!(!showEmptySections && info.lifestyle.isSectionEmpty())) {
            InfoSection(
                title = stringResource(R.string.fenbefen_lifestyle),
                icon = painterResource(R.drawable.ic_section_lifestyle),
                items = info.lifestyle,
                particle = showEmptySections
            )
        }
    }
}
