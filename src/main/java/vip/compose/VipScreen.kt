/*
 * Renders the VIP subscription screen in Compose from a VipViewModel's state. VipScreenView
 * collects the view model's screen and info flows plus two State flags, shows a dialog while
 * progressState is true, and picks a skeleton, the content or an error callback based on the
 * loading state. VipContent forwards to the private VipScreenViewContent, which holds the locally
 * selected subscription id, lists the subscriptions in a scrolling column and overlays a bottom
 * button bar whose shadow follows a debounced offset check. The bottom button reports the selected
 * subscription, which VipScreenView passes first to onClick and then to the view model.
 */
package vip.compose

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
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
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
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import app.vip.PlanPeriod
import resources.ColorIds
import resources.ResourceIds3
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.LoadingState
import app.vip.VipViewModel
import kotlinx.coroutines.flow.debounce
import ui.model.PagingModel

@Composable
fun VipScreenView(
    viewModel: VipViewModel,
    onClick: (Subscription) -> Unit,
    onOpenAgreement: () -> Unit,
    onError: (String, String) -> Unit
) {
    // Both flows are collected as Compose state, so each new emission recomposes this function;
    // .value is read at once rather than delegated.
    val vipState = viewModel.vipState.collectAsState().value
    val vipInfoState = viewModel.infoState.collectAsState().value
    // These two are read as State delegates; dialogState feeds the button's isLoading flag, while
    // the dialog itself follows progressState.
    val showProgress by viewModel.progressState
    val isLoading by viewModel.dialogState

    // Keyed on viewModel, so cancelJobs runs when this screen leaves composition or a different
    // view model instance is passed in.
    DisposableEffect(viewModel) {
        onDispose { viewModel.cancelJobs() }
    }

    if (showProgress) {
        // Confirming and dismissing the dialog do the same thing: both call hideProgress.
        VipAlertDialog(
            state = vipInfoState,
            onClick = {
                viewModel.hideProgress()
            },
            onDismissClick = {
                viewModel.hideProgress()
            }
        )
    }

    Scaffold { _ ->
        when (vipState.loading) {
            is LoadingState.InProgress -> {
                ContentViewSkeleton()
            }
            is LoadingState.Completed -> {
                // selectedSubscription comes from findWeeklySubscription and is used only by the
                // ByWeek item layout. A chosen subscription goes to onClick before
                // sendSubscriptionClick is called.
                MaxFontScaleWrapper(
                    content = {
                        VipContent(
                            pagingItems = vipState.pagingItems,
                            subscriptions = vipState.subItems,
                            selectedSubscription = vipState.findWeeklySubscription(),
                            bottom = vipState.bottom,
                            planPeriod = vipState.vipScreenVersion,
                            isLoading = isLoading,
                            onSubscriptionSelected = {
                                onClick.invoke(it)
                                viewModel.sendSubscriptionClick(it)
                            },
                            onPolicyClick = {
                                onOpenAgreement.invoke()
                            },
                            onClear = {
                                viewModel.sendScreenClick()
                            }
                        )
                    }
                )
            }
            is LoadingState.Failed -> {
                // Details are expected as exactly two parts joined by ';'. Any other shape reports
                // nothing. This runs once for each Failed state rather than on every recomposition.
                LaunchedEffect(vipState.loading) {
                    vipState.loading.lastResult.details?.let { details ->
                        val errorData = details.split(";")
                        if (errorData.size == 2) {
                            onError.invoke(errorData[0], errorData[1])
                        }
                    }
                }
            }
            else -> {
                //do nothing
            }
        }
    }
}

@Composable
private fun VipScreenViewContent(
    pagingItems: List<PagingModel>,
    subscriptions: List<Subscription>,
    selectedSubscription: Subscription?,
    bottom: VipScreenState.Bottom,
    planPeriod: PlanPeriod,
    isLoading: Boolean,
    onSubscriptionSelected: (Subscription) -> Unit,
    onPolicyClick: () -> Unit,
    onClear: () -> Unit
) {

    // Computed only on the first composition, so a later change to subscriptions does not reset
    // the selection. When no item is flagged isSelected the id is "-1", which matches nothing: the
    // price text stays null and the button shows an empty price.
    val (selectedId, setSelectedId) = remember {
        mutableStateOf(subscriptions.firstOrNull { it.isSelected }?.id ?: "-1")
    }
    val scrollState = rememberScrollState()
    val showShadow = remember { mutableStateOf(false) }
    // offset and maxOffset are pixel values; their difference divided by density gives dp for the
    // shadow check below.
    val offset = remember { mutableFloatStateOf(0f) }
    val maxOffset = remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current.density

    // Keyed on selectedId, so the price is looked up again each time another item is picked; it
    // stays null when no id matches.
    val monthPriceText = remember(selectedId) {
        mutableStateOf(
            subscriptions.find {
                it.id == selectedId
            }?.getPriceString()
        )
    }

    // Runs once when this content first enters composition, sending the screen event through
    // onClear.
    LaunchedEffect(Unit){
        onClear.invoke()
    }

    // The effect restarts whenever an offset or the scroll position changes. Example: maxOffset
    // 100 px, offset 164 px and density 2 give (100 - 164) / 2 = -32 dp, which is not above -16,
    // so the shadow is hidden; equal offsets give 0, which shows it. debounce(100) waits until the
    // value has stayed the same for 100 ms before showShadow is updated.
    LaunchedEffect(offset.floatValue, maxOffset.floatValue, scrollState.value){
        snapshotFlow {
            val progress = (maxOffset.floatValue - offset.floatValue)/ density
            progress
        }.debounce(100).collect {
            showShadow.value = it > -16f
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The 134 dp bottom padding keeps the end of the scrolling content from sitting under the
        // button bar, which is drawn over this column at the bottom of the Box.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(ColorIds.vipBackground))
            .verticalScroll(state = scrollState)
            .padding(bottom = 134.dp)
        ) {
            PagerWithIndicators(
                pagingItems = pagingItems,
            )

            // Each subscription is drawn in the item style that matches planPeriod. Both styles
            // receive selectedId and setSelectedId, so a tap on an item changes the selection held
            // here.
            subscriptions.forEach { subscription ->
                when (planPeriod) {
                    PlanPeriod.ByWeek -> {
                        vipSubscriptionItem(subscription, selectedSubscription, selectedId, setSelectedId)
                    }
                    PlanPeriod.Eco -> {
                        VipItemOld(subscription, selectedId, setSelectedId)
                    }
                }
            }
            BottomText(bottom = bottom) {
                onPolicyClick.invoke()
            }
        }

        // Animates the shadow colour's alpha between 0 and 0.5 over 300 ms. The shadow modifier is
        // added only while showShadow is true, so only the fade-in is visible; on hide the shadow
        // is removed at once.
        val shadowModifierAnimation = animateFloatAsState(
            targetValue = if (showShadow.value) 0.5f else 0f,
            animationSpec = tween(300),
            label = "show shadow animation"
        )
        val shadowOptions = if (showShadow.value) {
            Modifier.shadow(
                elevation = (20).dp,
                spotColor = colorResource(id = ColorIds.vipButtonShadow).copy(
                    alpha = shadowModifierAnimation.value
                ),
                shape = RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp)
            )
        } else {
            Modifier
        }

        // then(shadowOptions) comes before background so the shadow is drawn around the bar.
        // padding comes last so the background also fills the 16 dp inset.
        Box(modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
                .then(shadowOptions)
                .background(colorResource(id = ColorIds.vipBackground))
                .padding(16.dp)
        ) {
            // Eco uses a fixed label. Other periods put the selected item's price into the label,
            // using an empty string while no price is found.
            ButtonOk(buttonText = if(planPeriod == PlanPeriod.Eco){
                stringResource(id = ResourceIds3.vipButtonEco)
            }else{
                stringResource(id = ResourceIds3.vipButtonPrice, monthPriceText.value ?: "")
            }, isLoading = isLoading) {
                // Nothing happens when no subscription matches selectedId, as with the "-1"
                // fallback.
                subscriptions.firstOrNull { it.id == selectedId }?.let {
                    onSubscriptionSelected.invoke(it)
                }
            }
        }
    }
}

@Composable
fun VipContent(
    pagingItems: List<PagingModel>,
    subscriptions: List<Subscription>,
    selectedSubscription: Subscription?,
    bottom: VipScreenState.Bottom,
    planPeriod: PlanPeriod,
    isLoading: Boolean,
    onSubscriptionSelected: (Subscription) -> Unit,
    onPolicyClick: () -> Unit,
    onClear: () -> Unit
) {
    // Public entry point that forwards every argument unchanged, in the same order, to the private
    // content composable.
    VipScreenViewContent(pagingItems, subscriptions, selectedSubscription, bottom, planPeriod, isLoading, onSubscriptionSelected, onPolicyClick, onClear)
}

/**
 * The ColumnScope receiver is needed for align(Alignment.CenterHorizontally) on the Box below.
 */
@Composable
private fun ColumnScope.BottomText(bottom: VipScreenState.Bottom, onPolicyClick: () -> Unit) {
    val mainText = SpanStyle(
        color = colorResource(id = ColorIds.vipBottomText).copy(alpha = 0.9f),
        fontFamily = FontFamily.Default,
        fontSize = 13.sp,
        fontWeight = FontWeight(400),
        letterSpacing = 0.sp
    )

    val linkStyle = SpanStyle(
        color = colorResource(id = ColorIds.vipBottomLink).copy(alpha = 0.9f),
        fontFamily = FontFamily.Default,
        fontSize = 13.sp,
        fontWeight = FontWeight(400),
        letterSpacing = 0.sp
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .align(Alignment.CenterHorizontally)
            .padding(start = 16.dp, top = 10.dp, end = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A null action text still produces a link; the space-prefixed annotation then covers only
        // a single space.
        val linkText = bottom.bottomActionText ?: ""
        val annotatedText = buildAnnotatedString {
            withStyle(
                ParagraphStyle(
                    lineHeight = 15.sp
                )
            ) {
                withStyle(mainText) {
                    append(bottom.bottomText ?: "")
                }
                withStyle(linkStyle) {
                    // The annotation spans exactly the appended " $linkText", so the clickable
                    // range starts at the leading space. Example: bottomText "Terms apply." and
                    // link "Read" give "Terms apply. Read", with only " Read" tagged "policy".
                    pushStringAnnotation(tag = "policy", annotation = " $linkText")
                    append(" $linkText")
                    pop()
                }
            }
        }
        // Only a tap on the annotated link text calls onPolicyClick.
        ClickableText(annotatedText, onClick = { offset ->
            annotatedText.getStringAnnotations(tag = "policy", start = offset, end = offset).firstOrNull()?.let {
                onPolicyClick.invoke()
            }
        })
    }
}

@Composable
private fun ButtonOk(buttonText: String, isLoading: Boolean, action: () -> Unit) {
    // isLoading both disables the button and sets its loading flag, so the two always change
    // together.
    PrimaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = buttonText,
        size = ComponentSize.XL,
        enabled = !isLoading,
        loading = isLoading
    ) {
        action.invoke()
    }
}
