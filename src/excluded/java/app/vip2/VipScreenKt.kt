/*
 * Builds the subscription purchase screen in Compose. VipScreen reads the view model's state
 * flows, LiveData and flags, shows a bottom sheet while the dialog flag is set, and passes
 * everything to VipScreenViewContent inside a Scaffold; when VipScreen leaves composition, the
 * view model's scope is cancelled. VipScreenViewContent asks for subscriptions once on entry, lays
 * out a scrolling column of pager, subscription items and policy text, and pins a purchase button
 * over its bottom edge. The selected subscription id is local state shared by the items, the price
 * label and the button, and a debounced effect sets the flag that drives the button area's shadow.
 */
package app.vip2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton
import app.vip.PlanType
import app.vip.VipViewModel
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.Subscription

/**
 * Renders the footer text with a tappable link part and calls onClick when a tap lands on that
 * link.
 */
@Composable
private fun ColumnScope.PolicyText(
    bottom: VipScreenState.Bottom,
    onClick: () -> Unit
){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .align(Alignment.CenterHorizontally)
            .padding(start = 16.dp, top = 10.dp, end = 16.dp)
    ) {
        // The text and link styles differ only in color, so both parts share one line metrics
        // setup.
        val textStyle = SpanStyle(
            color = colorResource(R.color.vip_button_text).copy(alpha = 0.9f),
            fontSize = 13.sp,
            fontWeight = FontWeight(400),
            fontFamily = FontFamily.SansSerif,
            letterSpacing = 0.sp,
        )
        val linkStyle = SpanStyle(
            color = colorResource(R.color.vip_bottom_action_red).copy(alpha = 0.9f),
            fontSize = 13.sp,
            fontWeight = FontWeight(400),
            fontFamily = FontFamily.SansSerif,
            letterSpacing = 0.sp,
        )

        val highlightedText = buildAnnotatedString {
            withStyle(ParagraphStyle(lineHeight = 15.sp)) {
                // Null parts become empty strings, so a missing text or link still builds a valid
                // string.
                val bottomText = bottom.bottomText ?: ""
                val bottomLink = bottom.bottomActionText ?: ""
                withStyle(textStyle) {
                    append(bottomText)
                }
                withStyle(linkStyle) {
                    pushStringAnnotation("policy", " $bottomLink")
                    // The leading space separates the link from the preceding text, so the link
                    // starts one character after bottomText.
                    append(" $bottomLink")
                    pop()
                }
            }
        }

        // For example, with the text "Terms apply" and the link "Policy", the built string is
        // "Terms apply Policy". The link is found at index 12, so indexEnd is 18, and tap offsets
        // 12 through 18 count as link taps.
        val indexStart = highlightedText.indexOf(bottom.bottomActionText ?: "")
        val indexEnd = indexStart + (bottom.bottomActionText ?: "").length

        // Only clicks on the link part of the text open the agreement
        val handler = remember(highlightedText, indexStart, indexEnd, onClick) {
            { offset: Int -> if (offset in indexStart..indexEnd) onClick() }
        }

        ClickableText(
            text = highlightedText,
            onClick = handler,
        )
    }
}

@Composable
fun VipScreen(
    viewModel: VipViewModel,
    onClick: (Subscription) -> Unit,
    onOpenAgreement: () -> Unit,
    onError: (String, String) -> Unit,
) {

    val uiState = viewModel.uiState.collectAsState().value
    val dialogState = viewModel.dialogState.collectAsState().value

    // When this flag is true, the bottom sheet is composed on top of the screen content.
    val showDialog = viewModel.showDialog.value

    val isPaidValue = viewModel.isLoframePaid().value

    // observeAsState yields null until the LiveData emits, so the loading check below compares
    // with true and treats null as not loading.
    val isLoading = viewModel.subscriptionsLoading.observeAsState()
    // Remembered once, so the same reload lambda is kept across recompositions.
    val onReload = remember { {viewModel.reload()} }
    // Keyed on the view model: if a different view model arrives, or the screen leaves
    // composition, the old one's scope is cancelled.
    DisposableEffect(viewModel) {
        VipViewModelDisposable(viewModel)
    }

    if (showDialog) {
        // Both sheet callbacks trigger the same reload.
        VipBottomSheet(dialogState, onReload, onReload)
    }

    Scaffold { _ ->
        VipScreenViewContent(
            subscriptions = uiState.pagingItems,
            vipContent = uiState.subscriptions,
            currentSubscription = uiState.currentSubscription,
            bottom = uiState.bottom,
            font = uiState.planType,
            vibrationAllowed = isPaidValue,
            loading = isLoading.value == true,
            onSubscriptionSelected = onClick,
            onOpenAgreement = onOpenAgreement,
            onBackClicked = { viewModel.loadSubscriptions(onError) },
        )
    }
}

@Composable
internal fun VipScreenViewContent(
    subscriptions: List<PagingItem>,
    vipContent: List<Subscription>,
    currentSubscription: Subscription?,
    bottom: VipScreenState.Bottom,
    font: PlanType,
    vibrationAllowed: Boolean,
    loading: Boolean,
    onSubscriptionSelected: (Subscription) -> Unit,
    onOpenAgreement: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // Falls back to "-1" when no subscription is marked selected, so no item or button lookup
    // matches until the user picks one.
    val active = vipContent.firstOrNull { it.isSelected }?.id ?: "-1"

    // remember has no key, so the initial selection is taken from vipContent only on first
    // composition and later content changes do not reset it.
    val (selectedItemId, setSelectedItemId) = remember { mutableStateOf(active) }

    val scrollState = rememberScrollState()

    val scrollFraction = remember { mutableStateOf(false) }

    val offset1 = remember { mutableFloatStateOf(0f) }
    val offset2 = remember { mutableFloatStateOf(0f) }

    val density = LocalDensity.current.density

    // Recomputed only when the selection changes, so the price comes from vipContent as it was at
    // that moment.
    val subscriptionPrice by remember(selectedItemId) {
        mutableStateOf(vipContent.firstOrNull { it.id == selectedItemId }?.getPriceString())
    }

    // Runs once on entering composition; VipScreen wires this callback to loadSubscriptions, so
    // this starts the first load.
    LaunchedEffect(Unit) {
        onBackClicked()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.vip_background), RectangleShape)
                .verticalScroll(scrollState)
                .padding(bottom = 134.dp)
        ) {
            PagerWithIndicators(subscriptions)
            for (subscription in vipContent) {
                // The plan type's ordinal picks the item layout: 0 uses SubscriptionItem, 1 uses
                // SubscriptionItemScreen, and any higher ordinal throws.
                when (font.ordinal) {
                    0 -> SubscriptionItem(subscription, selectedItemId, setSelectedItemId)
                    1 -> SubscriptionItemScreen(subscription, currentSubscription, selectedItemId, setSelectedItemId)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            PolicyText(bottom, onOpenAgreement)
        }

        // Fades to 0.5 over 300 ms when the shadow flag turns on, and back to 0 when it turns off.
        val shadowAlpha by
            animateFloatAsState(
                targetValue = if(scrollFraction.value) 0.5f else 0f,
                animationSpec = tween(durationMillis = 300),
                label = "show shadow animation",
            )

        // The shadow modifier is attached only while the flag is true, and its spot color alpha
        // follows the animated value.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
                .then(
                    if (scrollFraction.value)
                        Modifier.shadow(
                            elevation = 20.dp,
                            shape = RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp),
                            spotColor = colorResource(R.color.vip_gradient_color).copy(alpha = shadowAlpha),
                        )
                    else
                        Modifier
                )
                .background(colorResource(R.color.vip_background), RectangleShape)
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The Eco plan shows a fixed label. Other plans format the selected price into the
            // label, with an empty price when no subscription is selected.
            val subscriptionButtonText = if(font == PlanType.Eco)
                stringResource(R.string.vip_btn_ok)
            else
                stringResource(
                    R.string.vip_btn_for, subscriptionPrice ?: ""
                )

            // Looks the selection up in the current list on each click, and does nothing when no
            // id matches, such as the "-1" fallback.
            val onButtonClick = remember(onSubscriptionSelected, vipContent, selectedItemId) {
                { vipContent.firstOrNull { it.id == selectedItemId }?.let(onSubscriptionSelected) }
            }

            // The spinner shows only while loading with vibrationAllowed false, and the button is
            // enabled only when both are true.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                loading = !vibrationAllowed && loading,
                enabled = vibrationAllowed && loading,
                text = subscriptionButtonText,
                size = ButtonSize.XL,
                onClick = onButtonClick,
            )
        }
    }

    // Shows the bottom shadow while the content reaches under the button area
    LaunchedEffect(
        offset1.floatValue,
        offset2.floatValue,
        scrollState.value
    ) {
        // Each change of the offsets or scroll position restarts this effect, cancelling the
        // previous collection and starting a fresh debounced flow.
        ShadowVisibilityEffect(
            offset1 = offset1,
            offset2 = offset2,
            density = density,
            shadowVisibilityState = scrollFraction,
        )
    }
}
