/*
 * Shows the relations editor as three choice sections, for relations, family and children, inside
 * one scrolling column with a scrollbar overlay. Each section has its own selection state, filled
 * from the matching character field. Any change goes through submitRelations, which enables Save
 * and sends a profile built from all three current selections. The section opened first comes from
 * the screen model's section ordinal, and the family options depend on the character's gender.
 */
package app.actions3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import pointer.input.e0_2
import app.util.h1_2
import app.util.p1_2
import components.ChoiceSection
import components.ChoiceSectionList
import components.FormScrollbar
import components.FormTitle
import components.SaveButton
import app.callbacks.u3_2
import edit.ScreenModel
import profile.CharacterInfo
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import sm.m_2

@Composable
fun RelationsForm(screenModel: ScreenModel) {
    val character = screenModel.character

    FormTitle(stringResource(R.string.edit_profile_info_family_short))

    // Shared by all three sections and not keyed, so a change in any one of them enables Save
    // until the form leaves composition.
    val relationsSelected = remember { mutableStateOf(false) }
    // These three states are keyed on the character object, so all of them reload from its
    // relations, family and children fields when a different character instance is supplied.
    val relationsFirst = remember(character) { mutableStateOf(u3_2.d(h1_2.g(character.relations))) }
    val relationsSecond = remember(character) { mutableStateOf(u3_2.d(h1_2.g(character.family))) }
    val relationsThird = remember(character) { mutableStateOf(u3_2.d(h1_2.g(character.children))) }

    Box(modifier = screenModel.modifier) {
        val scroll = rememberScrollState()

        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(scroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val relationsSection = ChoiceSection(
                items = p1_2.b(m_2.W(stringArrayResource(R.array.profile_info_relations))),
                selected = relationsFirst.value,
                title = stringResource(R.string.edit_profile_info_relations),
                onChange = {
                    relationsFirst.value = it
                    submitRelations(relationsSelected, relationsFirst, relationsSecond, relationsThird, screenModel)
                }
            )

            val familySection = ChoiceSection(
                items = p1_2.b(
                    m_2.W(
                        stringArrayResource(
                            when (character.gender) {
                                // Only Gender.Male selects the male option list; every other value
                                // uses the female list.
                                Gender.Male -> R.array.profile_info_family_male

                                else -> R.array.profile_info_family_female
                            }
                        )
                    )
                ),
                selected = relationsSecond.value,
                title = stringResource(R.string.edit_profile_info_family),
                onChange = {
                    relationsSecond.value = it
                    submitRelations(relationsSelected, relationsFirst, relationsSecond, relationsThird, screenModel)
                }
            )

            val childrenSection = ChoiceSection(
                items = p1_2.b(m_2.W(stringArrayResource(R.array.profile_info_children))),
                selected = relationsThird.value,
                title = stringResource(R.string.edit_profile_info_children),
                onChange = {
                    relationsThird.value = it
                    submitRelations(relationsSelected, relationsFirst, relationsSecond, relationsThird, screenModel)
                }
            )

            // The section shown first depends on the field the editor was opened for
            val initialIndex = when (screenModel.section.ordinal) {
                // For example, ordinal 2 opens the family section at list index 1, ordinal 3 opens
                // the children section at index 2, and ordinals 0, 1 or 4 open the first section.
                2 -> 1
                3 -> 2
                else -> 0
            }

            // The list order here must match the indices chosen above: relations at 0, family at
            // 1, children at 2.
            ChoiceSectionList(listOf(relationsSection, familySection, childrenSection), initialIndex)
        }

        FormScrollbar(scroll, Modifier.matchParentSize())
    }

    SaveButton(
        enabled = relationsSelected.value && screenModel.enabled,
        onClick = {
            screenModel.onChange(buildRelationsProfile(relationsFirst, relationsSecond, relationsThird, screenModel))
        },
    )
}

/**
 * Called from each section's onChange after that section's own state is updated, so the profile it
 * sends already holds the new value alongside the other two current selections.
 */
fun submitRelations(
    relationsSelected: MutableState<Boolean>,
    relationsFirst: MutableState<List<Int>>,
    relationsSecond: MutableState<List<Int>>,
    relationsThird: MutableState<List<Int>>,
    screenModel: ScreenModel,
) {
    relationsSelected.value = true
    if (relationsSelected.value) {
        screenModel.onChange(buildRelationsProfile(relationsFirst, relationsSecond, relationsThird, screenModel))
    }
}

/**
 * Reads all three states at call time and replaces relations, family and children together on a
 * copy of the current character; any other field keeps the character's current value.
 */
fun buildRelationsProfile(
    relationsFirst: MutableState<List<Int>>,
    relationsSecond: MutableState<List<Int>>,
    relationsThird: MutableState<List<Int>>,
    screenModel: ScreenModel
): CharacterInfo {
    return screenModel.character.copy(
        relations = e0_2.d(relationsFirst.value),
        family = e0_2.d(relationsSecond.value),
        children = e0_2.d(relationsThird.value),
    )
}
