/*
 * Renders the subscription purchase screen in Jetpack Compose from the view model's state, showing
 * a skeleton while loading, the content when loading completes, and an error callback on failure.
 * The content is a scrolling column with an auto-advancing promo pager, a radio-style subscription
 * list and a footer text with a tappable link, all under a bottom-anchored confirm button. The
 * chosen subscription id lives only in ContentView and flows down to each row, while the button
 * maps it back to a Subscription for the caller. The pager's timer, drag watcher and scroll effect
 * share remembered counters and a toggled flag, which is the only path by which the page animation
 * is started. A first-launch hint overlay is drawn above everything until tapped.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.text.ClickableText

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.vip.model.PagingModel
import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.LoadingState

/**
 * Multiplied by the screen density to get pixels, so on a density-2 screen it subtracts 32 px in
 * ContentView's shadow test.
 */
private const val SHADOW_THRESHOLD_DP = -16

/**
 * Builds one annotated paragraph from the footer text and the action text, with missing values
 * treated as empty. Only the action part is tagged "policy", and a tap opens the agreement only
 * when the tapped character offset falls inside that tagged range. The scope is passed in because
 * align is only available inside a ColumnScope.
 */
@Composable
private fun BottomText(scope: ColumnScope, bottom: VipScreenState.Bottom, onOpenAgreement: () -> Unit) {
    val bottomActionText = bottom.bottomActionText
    val text = buildAnnotatedString {
        withStyle(style = ParagraphStyle(lineHeight = 15.sp)) {
            withStyle(
                style = SpanStyle(
                    color = colorResource(id = R.color.vip_button_text).copy(alpha = 0.9f),
                    fontSize = TextUnit(13f, TextUnitType.Sp),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily.Default,
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                )
            ) {
                append(bottom.bottomText ?: "")
            }
            withStyle(
                style = SpanStyle(
                    color = colorResource(id = R.color.vip_bottom_action_red).copy(alpha = 0.9f),
                    fontSize = TextUnit(13f, TextUnitType.Sp),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily.Default,
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                )
            ) {
                // The annotation covers the leading space as well, so tapping that space also
                // triggers onOpenAgreement.
                pushStringAnnotation(tag = "policy", annotation = " ${bottomActionText ?: ""}")
                append(" ${bottomActionText ?: ""}")
                pop()
            }
        }
    }
    // indexOf returns the first occurrence, so if the footer text already contains the action
    // text, start points there. For "Terms apply" and "Policy", the text is "Terms apply Policy",
    // start is 12 and end is 18. Both values serve only as remember keys.
    val start = text.indexOf(bottomActionText ?: "", 0)
    val end = start + (bottomActionText ?: "").length
    // Keyed so the click handler is rebuilt whenever the text or the callback changes, instead of
    // holding on to a stale one.
    val clickableText = remember(text, start, end, onOpenAgreement) {
        { offset: Int ->
            if (text.getStringAnnotations(tag = "policy", start = offset, end = offset).firstOrNull() != null) {
                onOpenAgreement()
            }
        }
    }
    Box(
        modifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally)
        }
            .padding(top = 10.dp, start = 16.dp, end = 16.dp)
    ) {
        ClickableText(text = text, onClick = clickableText)
    }
}

/**
 * The button is disabled and shows its loading state while a subscription is being opened, which
 * blocks repeated taps.
 */
@Composable
private fun ButtonOk(scope: BoxScope, isSubscribeOpening: Boolean, onClick: () -> Unit) {
    val btnText = stringResource(id = R.string.vip_btn_ok)
    // getBottom returns pixels for the current Density, and toDp converts them so the inset can be
    // added to dp padding.
    val bottomPadding = LocalDensity.current.run {
        WindowInsets.navigationBars.getBottom(this).toDp()
    }
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PaddingValues(start = 16.dp, end = 17.dp, top = 14.dp, bottom = bottomPadding + 20.dp))
            .height(48.dp),
        label = btnText,
        enabled = !isSubscribeOpening,
        isLoading = isSubscribeOpening,
        onClick = remember(onClick) {
            {
                onClick()
            }
        },
    )
}

/**
 * Lays out the scrollable content with the confirm button overlaid at the bottom. It records both
 * elements' window positions so a debounced effect can decide whether the button box casts a
 * shadow.
 */
@Composable
private fun ContentView(
    pagingItems: List<PagingModel>,
    subItems: List<Subscription>,
    bottom: VipScreenState.Bottom,
    isSubscribeOpening: Boolean,
    onClick: (Subscription) -> Unit,
    onOpenAgreement: () -> Unit,
) {
    // The initial selection is the subscription flagged isSelected, or "-1" when none is flagged.
    // Because remember has no keys, later changes to subItems do not reset the user's choice.
    val selectedSubscription = subItems.find { it.isSelected }
    val defaultState = selectedSubscription?.id ?: "-1"
    var selectedOption by remember {
        mutableStateOf(defaultState)
    }
    val scrollState = rememberScrollState()
    // These three values are shared between the layout callbacks and the LaunchedEffect below, and
    // the positions are window coordinates in pixels.
    val shadowVisibility = remember { mutableStateOf(false) }
    val buttonTopPosition = remember { mutableFloatStateOf(0f) }
    val columnBottomPosition = remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current.density
    Box(modifier = Modifier.fillMaxSize()) {
        val bottomPadding = LocalDensity.current.run {
            WindowInsets.navigationBars.getBottom(this).toDp()
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.vip_background))
                .verticalScroll(scrollState)
                .padding(bottom = bottomPadding + 134.dp)
                .onGloballyPositioned {
                    columnBottomPosition.floatValue = it.boundsInWindow().bottom
                }
        ) {
            PagerWithIndicators(pagingItems = pagingItems)
            VipItems(
                scope = this,
                subItems = subItems,
                selectedOption = selectedOption,
                onOptionSelected = {
                    selectedOption = it
                },
            )
            BottomText(scope = this, bottom = bottom, onOpenAgreement = onOpenAgreement)
        }
        // Fades from 0 to 0.5 over 300 ms when shown. Because the shadow modifier is dropped as
        // soon as visibility turns false, hiding takes effect at once and is not faded.
        val shadowAlpha by animateFloatAsState(
            targetValue = if (shadowVisibility.value) 0.5f else 0f,
            animationSpec = tween(300),
            label = "show shadow animation",
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
                .onGloballyPositioned {
                    buttonTopPosition.floatValue = it.boundsInWindow().top
                }
                .then(
                    if (shadowVisibility.value) {
                        Modifier.shadow(
                            spotColor = colorResource(id = R.color.vip_gradient_color).copy(alpha = shadowAlpha),
                            elevation = 20.dp,
                            shape = RoundedCornerShape(
                                topStart = 18.dp,
                                topEnd = 18.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp,
                            ),
                        )
                    } else {
                        Modifier
                    }
                )
                .background(colorResource(id = R.color.vip_background))
        ) {
            // The button resolves the selected id back to a Subscription at tap time, so it always
            // uses the current list.
            ButtonOk(scope = this, isSubscribeOpening = isSubscribeOpening) {
                // Nothing happens when no subscription carries the selected id, as with the "-1"
                // default.
                subItems.firstOrNull { it.id == selectedOption }?.let { subscription ->
                    onClick(subscription)
                }
            }
        }
    }

    // Each change of a key restarts the effect, which cancels any pending debounce. The flag is
    // therefore written only once the positions and scroll have held steady for 100 ms.
    LaunchedEffect(
        buttonTopPosition.floatValue,
        columnBottomPosition.floatValue,
        scrollState.value,
    ) {
        snapshotFlow {
            // With density 2, a button top of 1600 and a column bottom of 1560, the test is 1600 -
            // 1560 - 32 = 8 > 0, so the shadow shows. A column bottom of 1580 gives -12, so it
            // hides.
            buttonTopPosition.floatValue - columnBottomPosition.floatValue + SHADOW_THRESHOLD_DP * density > 0
        }.debounce(100).collect { shouldShowShadow ->
            shadowVisibility.value = shouldShowShadow
        }
    }
}

/**
 * Shows the promo pages with dot indicators and advances them automatically. The card casts its
 * coloured shadow only in the light theme.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PagerWithIndicators(pagingItems: List<PagingModel>) {
    // The page count is read from the list on each query, so it follows the size of pagingItems.
    val pagerState = rememberPagerState(pageCount = { pagingItems.size })
    // Shared state: longPressed is passed to every page and pulsed true for 50 ms at each advance,
    // and timerCounter counts elapsed seconds. pagerToAnimateToPage uses -1 to mean no pending
    // target, and recompose is flipped to restart the scroll effect further down.
    val longPressed = remember { mutableStateOf(false) }
    val timerCounter = remember { mutableIntStateOf(0) }
    val pagerToAnimateToPage = remember { mutableIntStateOf(-1) }
    val recompose = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(
                if (!isSystemInDarkTheme()) {
                    Modifier.shadow(
                        spotColor = colorResource(id = R.color.vip_gradient_color).copy(alpha = 0.5f),
                        elevation = 20.dp,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomStart = 20.dp,
                            bottomEnd = 20.dp,
                        ),
                    )
                } else {
                    Modifier
                }
            ),
        shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 20.dp, bottomEnd = 20.dp),
        backgroundColor = colorResource(id = R.color.vip_paging_bg),
        contentColor = colorResource(id = R.color.vip_paging_bg),
    ) {
        val pagerIsDragged by pagerState.interactionSource.collectIsDraggedAsState()
        // The timer effect stays in composition only while the user is not dragging. A drag
        // cancels it, and releasing the drag starts it afresh.
        if (!pagerIsDragged) {
            LaunchedEffect(Unit) {
                do {
                    // Five one-second ticks, so an automatic advance is requested roughly every 5
                    // seconds.
                    while (timerCounter.intValue < 5) {
                        delay(1000)
                        timerCounter.intValue++
                    }
                    // With 3 pages and page 2 current, (2 + 1).floorMod(3) is 0, so the pager
                    // wraps back to the first page.
                    pagerToAnimateToPage.intValue = (pagerState.currentPage + 1).floorMod(pagerState.pageCount)
                    timerCounter.intValue = 0
                    longPressed.value = true
                    delay(50)
                    longPressed.value = false
                    // Flipping the flag changes the key of the LaunchedEffect below, which
                    // performs the actual scroll.
                    recompose.value = !recompose.value
                } while (true)
            }
        }
        Column {
            HorizontalPager(
                state = pagerState,
                userScrollEnabled = true,
                pageContent = { index ->
                    VipPagerItem(
                        item = pagingItems[index],
                        longPressed.value,
                    )
                }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 11.dp, bottom = 13.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The selected dot is 8 dp with 1 dp padding above and below, and the others are 6
                // dp with 2 dp. Every dot therefore takes 10 dp of height and the row stays level.
                repeat(pagerState.pageCount) {
                    val isSelected = pagerState.currentPage == it
                    val color = if (isSelected) {
                        colorResource(id = R.color.vip_coral_primary)
                    } else {
                        colorResource(id = R.color.vip_coral_secondary).copy(alpha = 0.3f) // 30% альфа
                    }
                    val currentTopPadding = if (isSelected) 1.dp else 2.dp
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp, top = currentTopPadding, bottom = currentTopPadding)
                            .clip(CircleShape)
                            .background(color)
                            .size(if (isSelected) 8.dp else 6.dp)
                    )
                }
            }
        }

        val isDragging by pagerState.interactionSource.collectIsDraggedAsState()
        // Restarts whenever the drag state changes. While a drag lasts, it repeatedly sets the
        // target to the page after the current one and flips recompose about every 50 ms,
        // re-reading the delegated isDragging on each pass.
        LaunchedEffect(isDragging) {
            snapshotFlow {
                isDragging
            }.collect {
                if (it) {
                    timerCounter.intValue = 0
                    longPressed.value = false
                    do {
                        pagerToAnimateToPage.intValue = (pagerState.currentPage + 1).floorMod(pagerState.pageCount)
                        timerCounter.intValue = 0
                        longPressed.value = true
                        delay(50)
                        longPressed.value = false
                        recompose.value = !recompose.value
                    } while (isDragging)
                }
            }
        }
        // Each flip cancels the previous run, including any animation in progress, and starts a
        // new one. It scrolls to the pending target if there is one, then clears the target, the
        // counter and the pulse so the timer starts over.
        LaunchedEffect(recompose.value) {
            if (pagerToAnimateToPage.intValue != -1) {
                pagerState.animateScrollToPage(pagerToAnimateToPage.intValue)
            }
            pagerToAnimateToPage.intValue = -1
            timerCounter.intValue = 0
            longPressed.value = false
        }
    }
}

/**
 * Draws one 74 dp subscription row. The whole row is the selectable radio element with no ripple,
 * and tapping it reports this subscription's id. A price badge is added only when the UI structure
 * has eco text.
 */
@Composable
internal fun VipItem(
    subscription: Subscription,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
) {
    val uiStructure = subscription.getUiStruct(LocalContext.current, true)
    // Selection is a plain id comparison, so with the "-1" default no row appears selected.
    val selected = subscription.id == selectedOption
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp)
            .selectable(
                selected = selected,
                onClick = { onOptionSelected(subscription.id) },
                role = Role.RadioButton,
                indication = null,
                interactionSource = interactionSource,
            )
            .selectableGroup()
            .clip(RoundedCornerShape(8.dp))
            .padding(start = 16.dp, end = 17.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
        ) {
            Text(
                text = uiStructure.duration,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Start),
                style = TextStyle(
                    color = colorResource(id = R.color.vip_item_title),
                    fontSize = TextUnit(18f, TextUnitType.Sp),
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily.Default,
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                    lineHeight = TextUnit(21.09f, TextUnitType.Sp),
                )
            )
            Text(
                text = formatPrice(uiStructure.priceText),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Start)
                    .padding(top = 4.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.vip_item_sub_title),
                    fontSize = TextUnit(14f, TextUnitType.Sp),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily.Default,
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                    lineHeight = TextUnit(16f, TextUnitType.Sp),
                )
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomStart)
                .background(colorResource(id = R.color.vip_bottom_line))
        )
        // With onClick null the radio button takes no input of its own, so taps reach the row's
        // selectable modifier.
        RadioButton(
            selected = subscription.id == selectedOption,
            onClick = null,
            modifier = Modifier
                .size(26.dp)
                .align(Alignment.CenterEnd),
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = R.color.vip_coral_primary),
                unselectedColor = colorResource(id = R.color.vip_coral_primary),
            ),
        )
        // The 38 dp end padding keeps the badge clear of the 26 dp radio button aligned to the
        // same edge.
        if (uiStructure.ecoText.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterEnd)
                    .padding(end = 38.dp)
                    .background(
                        color = if (isSystemInDarkTheme()) {
                            // In the dark theme the special background is drawn at 15% alpha. In
                            // the light theme it is drawn as given.
                            uiStructure.specialBackgroundColor.copy(alpha = 0.15f)
                        } else {
                            uiStructure.specialBackgroundColor
                        },
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                Text(
                    text = formatEco(uiStructure.ecoText),
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 5.dp, bottom = 4.dp),
                    style = TextStyle(
                        color = uiStructure.specialTextColor,
                        fontSize = TextUnit(14f, TextUnitType.Sp),
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily.Default,
                        letterSpacing = TextUnit(0f, TextUnitType.Sp),
                        lineHeight = TextUnit(16f, TextUnitType.Sp),
                    )
                )
            }
        }
    }
}

/**
 * Hosts the rows in a LazyColumn of fixed height. The fixed height is needed because a LazyColumn
 * measured with unbounded height inside a verticalScroll parent throws.
 */
@Composable
private fun VipItems(
    scope: ColumnScope,
    subItems: List<Subscription>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
) {
    // For 3 subscriptions this is 74 × 3 + 20 = 242 dp. After the 8 + 10 dp padding applied inside
    // it, 224 dp remain for the 222 dp of rows.
    val itemCount = 74.dp * subItems.size + 20.dp
    LazyColumn(
        modifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .height(itemCount)
                .align(Alignment.CenterHorizontally)
        }
            .padding(top = 8.dp, bottom = 10.dp)
    ) {
        // Each subscription becomes its own lazy item, with no key given.
        subItems.forEach { subItem ->
            item {
                VipItem(
                    subscription = subItem,
                    selectedOption = selectedOption,
                    onOptionSelected = onOptionSelected
                )
            }
        }
    }
}

/**
 * Entry composable. It collects the view model's state flows, shows the help dialog on request and
 * picks the body by loading state. It also draws the first-launch hint on top once content has
 * loaded.
 */
@Composable
fun VipScreenView(
    viewModel: VipViewModel,
    onClick: (Subscription) -> Unit,
    onOpenAgreement: () -> Unit,
    onError: (String, String) -> Unit,
) {
    // collectAsState makes this composable recompose whenever the state or dialog flows emit.
    val state = viewModel.state.collectAsState().value
    val stateDialog = viewModel.stateDialog.collectAsState().value
    val openHelpDialog by viewModel.isHelpListener
    val context = LocalContext.current.applicationContext
    val isSubscribeOpening = viewModel.isSubscribeOpening.value
    // Remembered without keys, so the same lambda, bound to the first view model, is reused across
    // recompositions.
    val alertDialogClose = remember { { viewModel.closeHelpDialog() } }
    // disposeSocket runs when the screen leaves composition or when a different view model is
    // passed in.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.disposeSocket()
        }
    }
    if (openHelpDialog) {
        VipAlertDialog(
            item = stateDialog,
            onClick = alertDialogClose,
            onDismissRequest = alertDialogClose,
        )
    }
    Scaffold(
        content = { paddingValues ->
            when (val loadingState = state.loading) {
                is LoadingState.InProgress -> ContentViewSkeleton()
                is LoadingState.Completed -> {
                    ContentView(
                        pagingItems = state.pagingItems,
                        subItems = state.subItems,
                        bottom = state.bottom,
                        isSubscribeOpening = isSubscribeOpening,
                        onClick = onClick,
                        onOpenAgreement = onOpenAgreement,
                    )
                }

                is LoadingState.Failed -> {
                    // An error is reported only when details splits on ";" into exactly two parts.
                    // It is reported once per Failed state rather than on each recomposition.
                    LaunchedEffect(loadingState) {
                        // For details "Title;Message", onError receives "Title" and "Message". For
                        // "a;b;c" or a value with no ";", nothing is reported.
                        loadingState.lastResult.details?.split(";")?.let {
                            if (it.size == 2) {
                                onError(it[0], it[1])
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    )
    // Drawn after the Scaffold so it covers the screen, and shown only when it is the first launch
    // and loading has completed.
    if (viewModel.isFirstLaunch.value && state.loading == LoadingState.Completed) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.vip_helper_color).copy(alpha = 0.6f))
                .clickable {
                    // Any tap on the dimmed overlay marks the first launch as done, using the
                    // application context captured above.
                    viewModel.setFirstLaunchDone(context)
                },
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = stringResource(id = R.string.vip_help_message),
                modifier = Modifier
                    .padding(top = 80.dp, start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .background(
                        colorResource(id = R.color.vip_helper_bg),
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 0.dp,
                            bottomEnd = 16.dp,
                            bottomStart = 16.dp,
                        )
                    )
                    .padding(top = 9.dp, bottom = 9.dp),
                color = colorResource(id = R.color.vip_text_color),
                fontSize = TextUnit(14f, TextUnitType.Sp),
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily.Default,
                letterSpacing = TextUnit(0f, TextUnitType.Sp),
                textAlign = TextAlign.Center,
                lineHeight = TextUnit(16f, TextUnitType.Sp),
            )
            // The finger image sits under the hint bubble, pushed 50 dp in from the end edge.
            Image(
                painter = painterResource(id = R.drawable.ic_finger),
                contentDescription = "finger",
                modifier = Modifier
                    .padding(top = 24.dp, end = 50.dp)
                    .width(43.dp)
                    .height(60.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
        }
    }
}

// Modulo whose result takes the sign of the divisor; a zero divisor leaves the value unchanged.
private fun Int.floorMod(other: Int): Int = when (other) {
    // For -1 and 3, floorDiv gives -1, so the result is -1 - (-3) = 2. For 4 and 3 it is 1.
    0 -> this
    else -> this - floorDiv(other) * other
}

/**
 * Text without "RUB", "р." or "USD" is returned as is. The indexOf check is equivalent to
 * contains.
 */
private fun formatEco(priceText: String): String {
    var finalString = priceText
    if (finalString.contains("RUB") || finalString.indexOf("р.") > -1 || finalString.contains("USD")) {
        // " RUB" is replaced before "RUB" and " р." before "р.", so "100 RUB" and "100 р." both
        // give "100₽", and "10USD" gives "10 USD".
        finalString = finalString.replace(" RUB", "₽")
            .replace("RUB", "₽")
            .replace(" р.", "₽")
            .replace("р.", "₽")
            .replace(" USD", "USD")
            .replace("USD", " USD")
    }
    return finalString
}

/**
 * All spaces are removed after the currency symbol is substituted, then one is reinserted before
 * "USD". The "за " prefix is concatenated after the replace chain, so its space survives. "199
 * RUB" gives "за 199₽" and "4.99 USD" gives "за 4.99 USD".
 */
private fun formatPrice(priceText: String): String {
    var finalString = priceText
    if (finalString.contains("RUB") || finalString.indexOf("р.") > -1 || finalString.contains("USD")) {
        finalString = "за " + finalString
            .replace("RUB", "₽")
            .replace("р.", "₽")
            .replace(" ", "")
            .replace("USD", " USD")
    }
    return finalString
}
