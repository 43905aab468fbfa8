/*
 * Builds the support FAQ screen in Compose: a scrolling area with a description, a search field
 * and a body picked from the query, the search results, the search flag and the field's focus,
 * above a bottom sheet-like surface that shows the selected section. The data and actions come
 * from `state.viewModel.faq` and `state.viewModel`. The composables read its state values and call
 * its `search`, `selectSection`, `openQuestion` and load functions. Section details load their
 * subsections, each subsection loads its answers, and a section with no answers loads its contact
 * options to offer chat, Telegram or email. One interaction source is shared between the search
 * field and the body choice, so focus alone can switch the body.
 */
package app.screens2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.cityinput.TextFieldDecoration
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton
import app.compose2.SecondaryButton
import app.links.LazyService
import app.loading.LoadingText
import app.state.PhotoFullscreenFragment
import app.support.holders.FaqAnswer
import app.support.holders.SectionsHolder
import app.theme.LocalAppColors
import app.theme.emphasized
import app.transition.TransitionManager
import dividers.ThinDivider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import ru.dalmenix.search.R

/**
 * Each composable here takes its text styles and colours from `state.styles`, and its data and
 * actions from `state.viewModel`.
 */
class SupportFaqComponents(private val state: PhotoFullscreenFragment) {

    /**
     * Read only by the chat and Telegram buttons in SectionEmptyBlock.
     */
    private val transitionManager by LazyService<TransitionManager>()

    @Composable
    fun Content() {
        // The outer column fills the screen. The inner column takes weight 1f, so the Surface
        // below keeps its own height at the bottom while the rest scrolls.
        Column(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp)
            ) {
                Text(
                    text = stringResource(R.string.support_faq_description),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = state.styles.headline,
                )
                // Remembered here and passed into SearchField so that the field and the
                // `isFocused` check below watch the same focus state. A separate source would
                // leave the body choice blind to the field's focus.
                val interactionSource = remember { MutableInteractionSource() }
                SearchField(interactionSource)
                val isFocused by interactionSource.collectIsFocusedAsState()
                val searchField = state.viewModel.faq.query
                // A query counts only when it is not blank and has at least 2 characters. For
                // example, "a" fails the length check and falls to the else branches, giving
                // PopularQuestions if the field is focused and RootSectionsList if not. " a" has
                // length 2 and is not blank, so it takes the search branch.
                if (!searchField.value.isBlank() && searchField.value.length >= 2) {
                    // Results are checked first, so found questions stay visible even while a
                    // search is still flagged as running. An empty result shows nothing until the
                    // search flag clears, then the short message while focused or the full one
                    // otherwise.
                    if (state.viewModel.faq.searchResults.isNotEmpty()) {
                        SearchResults()
                    } else if (state.viewModel.faq.isSearching.value) {
                        // Nothing is shown while the search is running.
                    } else if (isFocused) {
                        SearchEmptyShort()
                    } else {
                        SearchEmptyFull()
                    }
                } else if (isFocused) {
                    PopularQuestions()
                } else {
                    RootSectionsList()
                }
            }
            // Holds TopBar. With no section selected, SectionDetails returns at once, so the
            // surface has no content inside.
            Surface(
                shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
                border = BorderStroke(0.5.dp, LocalAppColors.current.border),
                shadowElevation = 24.dp,
            ) {
                TopBar()
            }
        }
    }

    @Composable
    private fun PopularQuestions() {
        val contentStyle = state.styles.body
        Text(
            text = stringResource(R.string.support_faq_search_popular),
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
            style = contentStyle,
        )
        // The index is passed so that QuestionRow draws a divider before every row but the first.
        state.viewModel.faq.popularQuestions.forEachIndexed { index, question ->
            QuestionRow(index, question)
        }
    }

    @Composable
    private fun SearchResults() {
        val contentStyle = state.styles.body
        Text(
            text = stringResource(R.string.support_faq_search_result),
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
            style = contentStyle,
        )
        // Same layout as PopularQuestions, but fed from the search results instead of the popular
        // list.
        state.viewModel.faq.searchResults.forEachIndexed { index, question ->
            QuestionRow(index, question)
        }
    }

    @Composable
    fun TopBar() {
        // Crossfade hands each frame its own `section` value, so during the fade the outgoing
        // content keeps rendering the previously selected section rather than the new one.
        Crossfade(
            targetState = state.viewModel.faq.selectedSection.value,
            label = "questions_cross",
        ) { section ->
            SectionDetails(section)
        }
    }

    @Composable
    private fun RootSectionsList() {
        // These flags are local to this composable. When focus or a query swaps it out of the
        // body, they are discarded and the effect below loads again on return.
        var loading by remember { mutableStateOf(false) }
        var sections by remember { mutableStateOf<List<SectionsHolder.Result>?>(null) }
        // Loads the top-level sections and keeps them up to date.
        LaunchedEffect(Unit) {
            // The callback flips the skeleton on and off around the load. `collectLatest` replaces
            // the list with every emission of the flow, so the list keeps following later updates
            // rather than stopping at the first result.
            state.viewModel.faq.loadSections(null) { loading = it }.collectLatest {
                sections = it.sections
            }
        }
        // Three skeleton lines replace the list while loading. If the flow has not yet emitted,
        // `sections` is still null and nothing is drawn.
        if (loading) {
            Box(Modifier.padding(16.dp)) {
                LoadingText(state.styles.body, lines = 3, widthRange = 0.4f..0.9f)
            }
        } else {
            sections?.forEachIndexed { index, section ->
                SectionRow(index, section)
            }
        }
    }

    @Composable
    private fun SearchField(interactionSource: MutableInteractionSource) {
        val focusManager = LocalFocusManager.current
        val clearFocus = { focusManager.clearFocus() }
        // Clearing empties the query and drops focus together, which sends Content back to
        // RootSectionsList through the empty-query, unfocused branch.
        val onClear = {
            state.viewModel.search("")
            focusManager.clearFocus()
        }
        val isFocused = interactionSource.collectIsFocusedAsState().value
        val value = state.viewModel.faq.query.value
        val modifier = Modifier.fillMaxWidth().padding(16.dp)
        val hint = stringResource(R.string.support_faq_search_hint)
        val leadingIcon = painterResource(R.drawable.ic_search_input)
        // The clear icon appears only while the field is focused, so onClear can only be reached
        // from a focused field.
        val trailingIcon = if (isFocused) painterResource(R.drawable.ic_search_input_clear) else null
        val keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search,
        )
        // Every IME action, including Search, only clears focus. Searching already happens on each
        // edit through the last argument of TextFieldDecoration.
        val onKeyboardAction: KeyboardActionScope.() -> Unit = { clearFocus() }
        // The same handler fills all six action slots (done, go, next, previous, search, send), so
        // any keyboard layout ends editing the same way.
        val keyboardActions = KeyboardActions(
            onKeyboardAction,
            onKeyboardAction,
            onKeyboardAction,
            onKeyboardAction,
            onKeyboardAction,
            onKeyboardAction,
        )
        // The field shows `faq.query` and forwards each edit to `viewModel.search`; it keeps no
        // text state of its own here.
        TextFieldDecoration(
            value,
            modifier,
            false,
            hint,
            leadingIcon,
            trailingIcon,
            onClear,
            null,
            interactionSource,
            keyboardOptions,
            keyboardActions,
            { text: String -> state.viewModel.search(text) },
        )
    }

    @Composable
    private fun SearchEmptyFull() {
        // Shown by Content when a search finished empty and the field is not focused.
        Text(
            text = stringResource(R.string.support_faq_search_result_empty_full),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = state.styles.body,
        )
    }

    @Composable
    private fun SearchEmptyShort() {
        // Shown instead of the full message while the field still has focus.
        Text(
            text = stringResource(R.string.support_faq_search_result_empty_short),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = state.styles.body,
        )
    }

    @Composable
    private fun SectionAnswerItem(answer: FaqAnswer, section: SectionsHolder.Result) {
        // Each item keeps its own expanded flag; it starts collapsed and flips on each tap of the
        // title row.
        var expanded by remember { mutableStateOf(false) }
        // Fades the background plate from 0 to 1 over 350 ms when the item expands and back when
        // it collapses. The value is read inside `graphicsLayer` below.
        val plateAlpha by animateFloatAsState(
            targetValue = if (expanded) 1f else 0f,
            animationSpec = tween(350),
            label = "plateAlphaAnimate",
        )
        val contacts = remember(section.id) { mutableStateOf(section.contacts) }
        // Refreshes the contact options of the section.
        LaunchedEffect(section.id) {
            contacts.value = state.viewModel.faq.loadSection(section.id)?.contacts
        }
        val interactionSource = remember { MutableInteractionSource() }
        // The click uses no indication, so the fading plate is the only visual feedback.
        // `Role.Checkbox` reports the toggle nature to accessibility services.
        Box(
            Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Checkbox,
                ) { expanded = !expanded }
        ) {
            // `matchParentSize` sizes the plate to the row without adding to the Box's measured
            // size.
            Box(
                Modifier
                    .matchParentSize()
                    .graphicsLayer { alpha = plateAlpha }
                    .background(state.styles.plateColor, RoundedCornerShape(6.dp))
            )
            Row(Modifier.fillMaxWidth()) {
                Spacer(Modifier.width(14.dp))
                // The row uses the default top alignment, so this 4 dp dot stays 18 dp from the
                // top even when the title wraps to several lines.
                Box(
                    Modifier
                        .padding(top = 18.dp)
                        .size(4.dp)
                        .background(state.styles.answerTitle.color, CircleShape)
                )
                Spacer(Modifier.width(12.dp))
                // `weight(1f)` gives the title all width left after the fixed spacers and the
                // chevron, so long titles wrap instead of pushing the icon out.
                Text(
                    text = answer.title,
                    modifier = Modifier.weight(1f).padding(vertical = 10.dp),
                    style = state.styles.answerTitle.emphasized(),
                )
                Spacer(Modifier.width(4.dp))
                Icon(
                    painter = painterResource(
                        if (expanded) R.drawable.ic_support_chevron_up else R.drawable.ic_support_chevron_down
                    ),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 7.dp),
                    tint = state.styles.iconColor,
                )
                Spacer(Modifier.width(4.dp))
            }
        }
        // The answer body sits outside the clickable Box, so tapping the text itself does not
        // collapse the item.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            Text(
                text = answer.text,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = state.styles.caption,
            )
        }
    }

    @Composable
    private fun SectionAnswers(section: SectionsHolder.Result, showTitle: Boolean = true) {
        var loading by remember { mutableStateOf(false) }
        // Keyed by the section id, so a different section starts from null and shows nothing until
        // its own answers arrive. The `loading` flag above is not keyed and carries over.
        var answers by remember(section.id) { mutableStateOf<List<FaqAnswer>?>(null) }
        if (loading) {
            Column(Modifier.padding(vertical = 8.dp)) {
                // The skeleton mimics a one-line title followed by three caption lines.
                LoadingText(state.styles.answerTitle, 0, 1, widthRange = 0.4f..0.9f)
                Spacer(Modifier.height(16.dp))
                LoadingText(state.styles.caption, lines = 3, widthRange = 0.2f..0.8f)
            }
        } else {
            val items = answers
            // Null (not loaded yet, or the load returned null) renders nothing. An empty list
            // means the section has no answers, and the empty block with contacts is shown
            // instead.
            if (items != null) {
                Spacer(Modifier.height(8.dp))
                // SectionDetails passes false when a section lists its own answers right under its
                // headline, so the name is not shown twice.
                if (showTitle) {
                    Text(
                        text = section.text,
                        modifier = Modifier.fillMaxWidth(),
                        style = state.styles.subtitle,
                    )
                    Spacer(Modifier.height(4.dp))
                }
                if (items.isEmpty()) {
                    SectionEmptyBlock(section)
                } else {
                    items.forEach {
                        SectionAnswerItem(it, section)
                    }
                }
            }
        }
        LaunchedEffect(section.id) {
            // Reruns when the section id changes. A null result from `loadAnswers` sets `answers`
            // to null, which leaves the area empty.
            answers = state.viewModel.faq.loadAnswers(section.id) { loading = it }?.answers
        }
    }

    @Composable
    private fun SectionDetails(
        section: SectionsHolder.Result? = state.viewModel.faq.selectedSection.value,
    ) {
        // The default argument reads the current selection, while TopBar passes the crossfade's
        // value. Null draws nothing at all.
        val currentSection = section ?: return
        val sectionId = currentSection.id
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Text(text = currentSection.text, style = state.styles.headline)
            Spacer(Modifier.height(8.dp))
            // Keyed by the section id, so switching sections clears the previous subsections
            // before the new load finishes.
            var subsections by remember(sectionId) { mutableStateOf<List<SectionsHolder.Result>?>(null) }
            var loading by remember { mutableStateOf(false) }
            if (loading) {
                Column(Modifier.padding(vertical = 8.dp)) {
                    LoadingText(state.styles.body, lines = 1, widthRange = 0.4f..0.9f)
                }
            } else {
                val items = subsections
                if (items != null) {
                    // A section without subsections shows its own answers.
                    if (items.isEmpty()) {
                        SectionAnswers(currentSection, false)
                    } else {
                        items.forEach {
                            SectionAnswers(it)
                        }
                    }
                }
            }
            // Unlike RootSectionsList, only the first emission of the flow is taken, so later
            // updates are not followed. If the flow completes without emitting, `subsections`
            // stays null and nothing is listed.
            LaunchedEffect(sectionId) {
                subsections = state.viewModel.faq.loadSections(sectionId) { loading = it }
                    .firstOrNull()?.sections
            }
        }
    }

    @Composable
    private fun SectionEmptyBlock(section: SectionsHolder.Result) {
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.support_faq_section_empty),
            style = state.styles.caption,
        )
        // Starts from the contacts carried by the section and is reset when the section id
        // changes; the effect at the end of this function then overwrites it.
        val contacts = remember(section.id) { mutableStateOf(section.contacts) }
        val value = contacts.value
        // With no contact data, only the empty-section caption is shown.
        if (value != null) {
            // The chat button depends only on `chatAvailable`, while the Telegram and email
            // options below are also hidden when `isContactsHidden` is true.
            if (value.chatAvailable) {
                Spacer(Modifier.height(12.dp))
                val chatText = stringResource(R.string.support_faq_to_chat)
                // Opens the chat with this section's id, whereas the Telegram button below passes
                // no section.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = chatText,
                    size = ButtonSize.Large,
                    onClick = { transitionManager.openSupportChat(section.id) },
                )
            }
            if (!state.viewModel.isContactsHidden.value) {
                if (value.telegramAvailable) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.support_faq_to_telegram_description),
                        style = state.styles.caption,
                    )
                    Spacer(Modifier.height(12.dp))
                    val telegramText = stringResource(R.string.support_faq_to_telegram)
                    SecondaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = telegramText,
                        size = ButtonSize.Large,
                        onClick = { transitionManager.openSupportTelegram() },
                    )
                }
                if (value.emailAvailable) {
                    Spacer(Modifier.height(16.dp))
                    // The support address string is inserted into the template, and the result is
                    // parsed as HTML. Its links become spans in the primary colour at medium
                    // weight. With a null listener, a tapped link is left to Compose's default URL
                    // handling.
                    Text(
                        text = AnnotatedString.fromHtml(
                            stringResource(
                                R.string.support_faq_to_email,
                                stringResource(R.string.faq_email_support_email),
                            ),
                            linkStyles = TextLinkStyles(
                                style = SpanStyle(
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.Medium,
                                )
                            ),
                            linkInteractionListener = null,
                        ),
                        style = state.styles.caption,
                    )
                }
            }
        }
        // Refreshes the contact options of the section.
        LaunchedEffect(section.id) {
            // A null result from `loadSection` clears the contacts, which removes every button and
            // the email text.
            contacts.value = state.viewModel.faq.loadSection(section.id)?.contacts
        }
    }

    @Composable
    private fun SectionRow(index: Int, model: SectionsHolder.Result) {
        // A divider is drawn before every row except the first, so dividers appear only between
        // rows.
        if (index > 0) {
            ThinDivider(Modifier.padding(horizontal = 16.dp))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClickLabel = model.text) { state.viewModel.selectSection(model) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = model.text,
                modifier = Modifier.weight(1f),
                style = state.styles.body.emphasized(),
            )
            Icon(
                painter = painterResource(R.drawable.ic_support_chevron_right),
                contentDescription = null,
                tint = state.styles.iconColor,
            )
        }
    }

    @Composable
    private fun QuestionRow(index: Int, model: SectionsHolder.Result) {
        if (index > 0) {
            // Question rows use a Material divider in a fixed gray colour, unlike the ThinDivider
            // between section rows.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorResource(R.color.v3_gray100),
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClickLabel = model.text) { state.viewModel.openQuestion(model) }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_support_search),
                contentDescription = null,
                tint = LocalAppColors.current.searchIcon,
            )
            Text(
                text = model.text,
                modifier = Modifier.weight(1f),
                style = state.styles.body.emphasized(),
            )
        }
    }
}
