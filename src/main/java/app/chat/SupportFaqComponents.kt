/*
 * Renders the FAQ browser of the support screen as nested composables driven by the view model's
 * imageNavigator. QuestionsContent crossfades between a root directory and a details page for the
 * selected section. The root directory holds a search field, then either search results or the
 * top-level sections, plus a pinned footer. The details page loads child sections, each child
 * loads its answers, and each answer expands to show the output of FaqSectionAnswer.renderAnswer;
 * any level that comes back empty falls back to SectionEmptyBlock and its contact actions. Loads
 * run in LaunchedEffect blocks keyed by section id and report progress through callbacks that flip
 * local isLoading flags.
 */
package app.chat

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.Divider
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.delegates.ServiceDelegate
import app.graphics.LoadingText
import app.transition.TransitionManager
import app.support2.Answer
import app.support2.Section
import app.support3.SupportFragment
import app.theme.AppTheme
import app.theme.applyCenteredLineHeight
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import app.ui.components.TonalButton
import app.ui.components.TextInputSlim
import ru.dalmenix.search2.core_ui.components.StockDivider
import utils.annotatedText
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import resources.DimenIds
import resources.ResourceIds
import resources.ResourceIds3

/**
 * Compose UI for the FAQ inside the support fragment. All FAQ state and actions go through
 * view.viewModel.imageNavigator, and QuestionsContent is the only public entry point.
 */
class SupportFaqComponents(
    internal val view: SupportFragment,
) {

    /**
     * Obtained through the ServiceDelegate property delegate for the TransitionManager class;
     * onFooterClick is its only user here.
     */
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    @Composable
    private fun PopularList() {
        Text(
            text = stringResource(ResourceIds3.faqPopularTitle),
            style = view.supportStyles.sectionItemStyle,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
        )
        // Iterates imageNavigator.searchResults, while QueryResultList iterates
        // imageNavigator.sections; both reuse SectionSearchItem, so rows look identical and
        // selection goes through the same selectSearchResult path.
        view.viewModel.imageNavigator.searchResults.forEachIndexed { index, section ->
            SectionSearchItem(index, section)
        }
    }

    @Composable
    private fun SectionSearchItem(index: Int, section: Section) {
        // A divider goes above every row except the first, so three results produce two dividers.
        if (index > 0) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorResource(DimenIds.dividerColor)
            )
        }
        // Padding is applied after clickable, so the touch target covers the whole padded row, and
        // onClickLabel gives accessibility services the section title as the action label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClickLabel = section.title) { selectSearchResult(section) }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Icon(
                painter = painterResource(ResourceIds.icSearchResult),
                contentDescription = null,
                tint = MaterialTheme.colors.onSurface
            )
            Text(
                modifier = Modifier.weight(1f),
                text = section.title,
                style = view.supportStyles.sectionItemStyle.applyCenteredLineHeight(),
            )
        }
    }

    @Composable
    private fun QueryResultList() {
        Text(
            text = stringResource(ResourceIds3.faqSearchResultsTitle),
            style = view.supportStyles.sectionItemStyle,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
        )
        // Shown only from DirectoryRoot when the query is searchable and sections is non-empty.
        view.viewModel.imageNavigator.sections.forEachIndexed { index, section ->
            SectionSearchItem(index, section)
        }
    }

    /**
     * Shared by PopularList and QueryResultList; root rows use openSection, which makes the same
     * selectSection call.
     */
    private fun selectSearchResult(section: Section) {
        view.viewModel.imageNavigator.selectSection(section)
    }

    @Composable
    private fun SearchInput(interactionSource: MutableInteractionSource) {
        val focusManager = LocalFocusManager.current
        // Passing true forces focus to drop. Losing focus makes DirectoryRoot swap PopularList for
        // RootSectionsList, or the short no-data text for the full one.
        val onDone = { focusManager.clearFocus(true) }
        // Clearing also drops focus, so the field returns to its unfocused layout together with an
        // empty query.
        val onClear = {
            focusManager.clearFocus(true)
            view.viewModel.imageNavigator.updateQuery("")
        }
        // The same interactionSource is read in DirectoryRoot, so this field's focus drives both
        // the clear icon here and the content chosen below it. Because the clear icon appears only
        // while focused, an unfocused field that still holds text shows no clear button.
        val isFocused = interactionSource.collectIsFocusedAsState().value
        // The query is pushed to imageNavigator on every keystroke through onChanged. For that
        // reason any IME action, Search included, only clears focus and has no separate submit
        // step.
        TextInputSlim(
            text = view.viewModel.imageNavigator.query,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            placeHolder = stringResource(ResourceIds3.faqSearchHint),
            drawableLeft = painterResource(ResourceIds.icSearch),
            drawableRight = if (isFocused) painterResource(ResourceIds.icClear) else null,
            onClear = onClear,
            keyboardOptions = KeyboardOptions(
                autoCorrect = true,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onAny = { onDone() },
            ),
            onChanged = { text -> view.viewModel.imageNavigator.updateQuery(text) },
            interactionSource = interactionSource
        )
    }

    @Composable
    private fun SearchNoDataFull() {
        // Shown instead of SearchNoDataShort when the search field is not focused.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(ResourceIds3.faqNoResultsFull),
            style = view.supportStyles.sectionItemStyle
        )
    }

    @Composable
    private fun SearchNoDataShort() {
        // Shown while the search field is focused and a searchable query has produced no sections
        // and nothing is loading.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(ResourceIds3.faqNoResultsShort),
            style = view.supportStyles.sectionItemStyle
        )
    }

    @Composable
    private fun SectionAnswer(answer: Answer, section: Section) {
        // Expansion is remembered per SectionAnswer call site with no key, and it starts
        // collapsed.
        var isExpanded by remember { mutableStateOf(false) }
        // Drives only the background plate: it goes from 0 to 1 over 350 ms when expanding and
        // back to 0 when collapsing.
        val animatedAlpha by animateFloatAsState(
            targetValue = if (isExpanded) 1f else 0f,
            animationSpec = tween(durationMillis = 350),
            label = "plateAlphaAnimate"
        )
        // Starts from the data already on the section and is reset when section.id changes. The
        // effect below then replaces it with the loaded info, which may be null if loadSectionInfo
        // returns null.
        val sectionDataState = remember(section.id) { mutableStateOf(section.data) }
        LaunchedEffect(section.id) {
            sectionDataState.value = view.viewModel.imageNavigator.loadSectionInfo(section.id)?.data
        }
        // indication = null removes the ripple, since the fading plate is the only pressed
        // feedback. Role.Checkbox tells accessibility services that the row toggles.
        val bgModifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            role = Role.Checkbox,
            onClick = { isExpanded = !isExpanded }
        )
        // The plate Box is declared first, so it draws under the Row. matchParentSize sizes it to
        // the Row's height without affecting that height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(bgModifier),
            contentAlignment = Alignment.TopStart
        ) {
            // Background plate that fades in while the answer is expanded
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer {
                        // Reading the animated value inside the graphicsLayer block defers the
                        // read to the layer phase, so animation frames redraw the plate without
                        // recomposing the row.
                        alpha = animatedAlpha
                    }
                    .background(
                        color = view.supportStyles.questionBackgroundColor,
                        shape = RoundedCornerShape(6.dp)
                    )
            )
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(Modifier.width(14.dp))
                // A 4 dp square with RoundedCornerShape(50), meaning 50 percent corners, becomes a
                // circular bullet tinted with the question text color.
                Box(
                    Modifier
                        .padding(top = 18.dp)
                        .size(4.dp)
                        .background(
                            view.supportStyles.questionTextStyle.color, RoundedCornerShape(50)
                        )
                )

                Spacer(Modifier.width(12.dp))
                Text(
                    text = answer.title,
                    style = view.supportStyles.questionTextStyle.applyCenteredLineHeight(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 10.dp)
                )

                Spacer(Modifier.width(4.dp))
                // The chevron flips between the expand-less and expand-more icons according to
                // isExpanded.
                Icon(
                    painter = painterResource(
                        id = if (isExpanded) ResourceIds.icExpandLess else ResourceIds.icExpandMore
                    ),
                    contentDescription = null,
                    tint = view.supportStyles.chevronColor,
                    modifier = Modifier
                        .padding(top = 7.dp)
                )
                Spacer(Modifier.width(4.dp))
            }
        }
        // Emitted as a sibling after the header Box, so the answer body expands beneath the header
        // inside the caller's layout.
        AnimatedVisibility(
            visible = isExpanded,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            Column {
                // Receives the shared sectionDataState, so the rendered answer picks up the data
                // loaded by the effect above once it arrives.
                FaqSectionAnswer(
                    answer,
                    this@SupportFaqComponents,
                    state = sectionDataState,
                    section,
                ).run { renderAnswer() }
            }
        }
    }

    @Composable
    private fun SectionChildItem(section: Section) {
        // Unlike answers, this flag is not keyed by section.id. It is driven only by the progress
        // callback passed to loadSection.
        var isLoading by remember { mutableStateOf(false) }
        var answers by remember(section.id) { mutableStateOf<List<Answer>?>(null) }
        if (isLoading) {
            Column(
                modifier = Modifier.padding(vertical = 8.dp)
            ) {
                LoadingText(view.supportStyles.questionTextStyle, 0, 1, range = 0.4f..0.9f)
                Spacer(Modifier.height(16.dp))
                LoadingText(
                    textStyle = view.supportStyles.questionAdviceStyle,
                    lineCount = 3,
                    range = 0.2f..0.8f
                )
            }
        } else {
            // While answers is null, either before loading or because loadSection returned null,
            // nothing is drawn for this child, not even its title.
            answers?.let { items ->
                Spacer(Modifier.height(8.dp))
                Text(
                    text = section.title,
                    modifier = Modifier.fillMaxWidth(),
                    style = view.supportStyles.sectionItemStyle500
                )
                Spacer(Modifier.height(4.dp))
                // An empty answer list shows the empty block with contact actions instead of
                // answer rows.
                if (items.isEmpty()) {
                    SectionEmptyBlock(section)
                } else {
                    items.forEach { item ->
                        SectionAnswer(item, section)
                    }
                }
            }
        }
        // Keyed by section.id, so a new id cancels the running load and starts another. The
        // callback toggles isLoading, which swaps the placeholder and the content above.
        LaunchedEffect(section.id) {
            answers = view.viewModel.imageNavigator
                .loadSection(section.id) { isLoading = it }
                ?.answers
        }
    }

    private fun openAnnotatedUrl(text: AnnotatedString, offset: Int) {
        // With start and end both set to the tapped offset, only TAG_URL annotations covering that
        // character match. A tap outside any such annotation does nothing, and when several match,
        // only the first is opened.
        text.getStringAnnotations("TAG_URL", offset, offset)
            .firstOrNull()
            ?.let { urlAnnotation ->
                view.openUrl(urlAnnotation.item)
            }
    }

    @Composable
    private fun SectionDetails(section: Section) {
        // verticalScroll is placed before padding, so the 16 dp inset scrolls together with the
        // content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = section.title,
                style = view.supportStyles.sectionTitleStyle
            )
            Spacer(Modifier.height(8.dp))
            // childSections is reset when section.id changes, so another section never shows the
            // previous children.
            var childSections by remember(section.id) { mutableStateOf<List<Section>?>(null) }
            var isLoading by remember { mutableStateOf(false) }
            if (isLoading) {
                Column(
                    modifier = Modifier.padding(vertical = 8.dp),
                ) {
                    LoadingText(
                        textStyle = view.supportStyles.sectionItemStyle,
                        lineCount = 1,
                        range = 0.4f..0.9f
                    )
                }
            } else {
                // There are three outcomes. Null draws nothing under the title, an empty list
                // shows SectionEmptyBlock, and otherwise each child gets a SectionChildItem that
                // loads its own answers.
                childSections?.let { items ->
                    if (items.isEmpty()) {
                        SectionEmptyBlock(section)
                    } else {
                        items.forEach { item ->
                            SectionChildItem(item)
                        }
                    }
                }
            }
            // firstOrNull collects only the first emission of the loadItems flow and then stops
            // collecting. RootSectionsList, by contrast, keeps collecting with collectLatest.
            LaunchedEffect(section.id) {
                childSections = view.viewModel.imageNavigator
                    .loadItems(section.id) { isLoading = it }
                    .firstOrNull()
                    ?.sections
            }
        }
    }

    @Composable
    private fun SectionEmptyBlock(section: Section) {
        // The empty-section message always appears. The buttons below depend on the flags in the
        // section's data.
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(ResourceIds3.faqSectionEmpty),
            style = view.supportStyles.questionAdviceStyle,
        )
        // Seeded from section.data and replaced by the loaded info when the effect below finishes.
        // If that load yields null, every action button disappears.
        var sectionData by remember(section.id) { mutableStateOf(section.data) }
        sectionData?.let {
            // The showSupport flag gates the primary button that hands the section id to
            // pagerNavigator.
            if (it.showSupport) {
                Spacer(Modifier.height(12.dp))
                PrimaryButton(
                    Modifier.fillMaxWidth(),
                    stringResource(ResourceIds3.faqAnswerButton),
                    ComponentSize.L,
                    onClick = { openAnswerScreen(section) }
                )
            }
            // When isContactsHidden is true, both the showTelegram and showEmail blocks are
            // skipped, whatever their flags say.
            if (!view.viewModel.isContactsHidden) {
                // The showTelegram flag gates the contact text and the tonal button that opens the
                // supportUrl resource.
                if (it.showTelegram) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(ResourceIds3.faqContactText),
                        style = view.supportStyles.questionAdviceStyle,
                    )
                    Spacer(Modifier.height(12.dp))
                    TonalButton(
                        Modifier.fillMaxWidth(),
                        stringResource(ResourceIds3.faqContactButton),
                        ComponentSize.L,
                        onClick = { openSupportScreen() }
                    )
                }
                // The showEmail flag gates a clickable text whose link annotations are resolved by
                // openAnnotatedUrl.
                if (it.showEmail) {
                    Spacer(Modifier.height(16.dp))
                    val label = stringResource(
                        ResourceIds3.faqChatLinkText,
                        stringResource(ResourceIds3.faqChatLinkArgument)
                    )
                    // The same AnnotatedString instance is rendered and passed to the click
                    // handler, so the tap offset indexes the text that carries the annotations.
                    val annotatedText = annotatedText(label, FontWeight.W500)
                    ClickableText(
                        text = annotatedText,
                        style = view.supportStyles.questionAdviceStyle,
                        onClick = { offset ->
                            openAnnotatedUrl(annotatedText, offset)
                        }
                    )
                }
            }
        }
        LaunchedEffect(section.id) {
            sectionData = view.viewModel.imageNavigator.loadSectionInfo(section.id)?.data
        }
    }

    private fun openAnswerScreen(section: Section) {
        // Goes through pagerNavigator rather than imageNavigator.
        view.viewModel.pagerNavigator.setSectionId(section.id)
    }

    private fun openSupportScreen() {
        // Opens the URL stored in the supportUrl string resource through the fragment.
        view.openUrl(view.getString(ResourceIds3.supportUrl))
    }

    @Composable
    private fun DirectoryRoot() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this scrolling column all the space left by the footer, so the
            // footer stays pinned at the bottom while the list scrolls.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp)
            ) {
                Text(
                    text = stringResource(ResourceIds3.faqTitle),
                    style = view.supportStyles.sectionTitleStyle,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                // Created here and handed to SearchInput, so the focus state read below is the
                // text field's own.
                val interactionSource = remember { MutableInteractionSource() }
                SearchInput(interactionSource)
                val isFocused = interactionSource.collectIsFocusedAsState().value
                // When isSearchable is true, non-empty sections show results. A load in progress
                // shows nothing, and otherwise a no-data message appears. When isSearchable is
                // false, a focused field shows the popular list and an unfocused one shows the
                // root sections.
                if (view.viewModel.imageNavigator.isSearchable) {
                    if (view.viewModel.imageNavigator.sections.isNotEmpty()) {
                        QueryResultList()
                    } else if (view.viewModel.imageNavigator.isLoading) {
                        // Nothing is shown in this state
                    } else {
                        // The short text is used while focused and the full text otherwise.
                        if (isFocused) {
                            SearchNoDataShort()
                        } else {
                            SearchNoDataFull()
                        }
                    }
                } else {
                    // Switching here removes RootSectionsList from composition, which discards its
                    // loaded sections; its effect reloads them when focus is lost.
                    if (isFocused) {
                        PopularList()
                    } else {
                        RootSectionsList()
                    }
                }
            }
            // The surface has only its top corners rounded, with a 0.5 dp border and 24 dp
            // elevation, so it reads as a sheet above the scrolling content.
            Surface(
                shape = RoundedCornerShape(
                    topStart = 18.dp,
                    topEnd = 18.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                ),
                border = BorderStroke(0.5.dp, AppTheme.colors.border),
                elevation = 24.dp,
                modifier = Modifier
            ) {
                // The whole 60 dp row is the touch target for onFooterClick.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .clickable { onFooterClick() }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Icon(
                        painter = painterResource(ResourceIds.icFooter),
                        contentDescription = null,
                        tint = MaterialTheme.colors.primary
                    )
                    // Uses an inline text style rather than one from supportStyles.
                    Text(
                        text = stringResource(ResourceIds3.faqFooterText),
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W500,
                            letterSpacing = 0.15.sp,
                            lineHeight = 20.sp
                        ),
                    )
                    Icon(
                        painter = painterResource(ResourceIds.icChevronRight),
                        contentDescription = null,
                        tint = MaterialTheme.colors.primary
                    )

                }
            }
        }
    }

    private fun onFooterClick() {
        // Needs the fragment's activity, which requireActivity supplies.
        transitionManager.openSupport(view.requireActivity())
    }

    @Composable
    private fun SectionRootItem(index: Int, section: Section) {
        // Root rows use StockDivider, while search rows use a Divider tinted with dividerColor.
        // The first-row rule is the same.
        if (index > 0) {
            StockDivider(modifier = Modifier.padding(horizontal = 16.dp))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClickLabel = section.title) { openSection(section) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = section.title,
                style = view.supportStyles.sectionItemStyle.applyCenteredLineHeight(),
            )
            Icon(
                painter = painterResource(ResourceIds.icChevronRight),
                contentDescription = null,
                tint = view.supportStyles.chevronColor
            )
        }
    }


    /**
     * Makes the same selectSection call as selectSearchResult, but is reached from root-level
     * rows.
     */
    private fun openSection(item: Section) {
        view.viewModel.imageNavigator.selectSection(item)
    }

    @Composable
    private fun RootSectionsList() {
        var isLoading by remember { mutableStateOf(false) }
        // Left unkeyed because the root list does not depend on a section id.
        var sections by remember { mutableStateOf<List<Section>?>(null) }
        // Loads the root with a null id and keeps collecting, so every emission replaces sections.
        // Leaving composition cancels the collection.
        LaunchedEffect(Unit) {
            view.viewModel.imageNavigator.loadItems(null) { isLoading = it }
                .collectLatest { sections = it?.sections }
        }
        if (isLoading) {
            Box(
                modifier = Modifier.padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                LoadingText(
                    textStyle = view.supportStyles.sectionItemStyle,
                    lineCount = 3,
                    range = 0.4f..0.9f
                )
            }
        } else {
            // While sections is null nothing is drawn, and an empty list also draws nothing, since
            // the root shows no empty block.
            sections?.forEachIndexed { index, section ->
                SectionRootItem(index, section)
            }
        }
    }

    @Composable
    fun QuestionsContent() {
        // A null selectedSection shows the directory root and any other value shows its details,
        // with Crossfade animating the switch between the two.
        Crossfade(
            targetState = view.viewModel.imageNavigator.selectedSection,
            label = "questions_cross"
        ) { section ->
            if (section == null) {
                DirectoryRoot()
            } else {
                SectionDetails(section)
            }
        }
    }
}
