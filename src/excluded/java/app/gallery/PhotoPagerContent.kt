/*
 * Composes one page of the photo pager for pageIndex. A missing photo yields only a loading
 * indicator, and a blocked photo yields BlockedPhotoView. Any other photo yields a box holding the
 * paged list, a scroll button, a collapsed header, an optional input bar and a header strip that
 * can host the sheet overlay. Most remembered values follow one pattern: the composer slot is
 * read, and a new value is built and stored with composer.x only when the slot holds the empty
 * marker or one of its key checks returns true. The state built from expanded is shared by the
 * page effect, the list content and the blocked-photo action, and the trailing loading indicator
 * is shown while its value is false. Groups and boxes open and close in strictly nested order, so
 * any new branch must keep its Y/S and M/z calls balanced.
 */
package app.gallery

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.util.q3_2
import app.ui.compose.ScrollButton
import app.ui.calling.Overlay
import app.ui.chat.PanelState
import photoviewer.PhotoViewerState
import app.compose.callbacks.BlockedPhotoView
import app.compose.callbacks.FirstToggleSetter
import app.compose.callbacks.LoadingIndicator
import app.compose.callbacks.PhotoDimens
import app.compose.callbacks.SecondToggleSetter
import app.compose.callbacks.ToggleStates
import app.compose.widgets.InputBar
import i0.j3_2
import ui.runtime.helpers.y3_2
import `is`.StateResetAction
import app.runtime.w4_2
import ru.dalmenix.search2.data.enums.PhotoStatus
import app.adapters.mb_2
import app.adapters.x10_2

/**
 * Content of a single page of the photo HorizontalPager.
 */
class PhotoPagerContent(
    @JvmField val photos: PhotoViewerState,
    @JvmField val pageSource: o0.c1_2,
    @JvmField val expanded: Boolean,
    @JvmField val visibleState: p1.f2_2<Boolean?>,
    @JvmField val density: e4.d_2,
    @JvmField val isReversed: Boolean,
    @JvmField val currentPage: Int,
    @JvmField val viewModel: y3_2,
    @JvmField val scrollController: l2.r_2,
    @JvmField val topPaddingState: w4_2<*>,
    @JvmField val pageIndexState: p1.d2_2,
    @JvmField val searchQuery: p1.f2_2<String>,
    @JvmField val horizontalPadding: Float,
    @JvmField val verticalPadding: Float,
    @JvmField val isVisibleState: p1.f2_2<Boolean>,
    @JvmField val colorState: w4_2<*>,
    @JvmField val sheetState: p1.f2_2<*>,
    @JvmField val scope: zp.f0_2,
    @JvmField val context: Context,
    @JvmField val onPhotoClick: Function0<*>,
    @JvmField val onBackClick: Function0<*>,
    @JvmField val onAddPhotoClick: Function0<*>,
    @JvmField val inputMethodManager: InputMethodManager,
    @JvmField val rootView: View,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val onReportClick: Function0<*>,
    @JvmField val onStatusChange: Function1<*, *>,
    @JvmField val onSelectedChange: Function1<*, *>,
    @JvmField val onItemAction: en.o_2<*, *, *, *>,
    @JvmField val isLocked: p1.f2_2<Boolean?>,
    @JvmField val scrollState: m1.z2_2,
    @JvmField val selectedPhotoState: p1.f2_2<*>,
    @JvmField val isOpenState: p1.f2_2<Boolean?>,
    @JvmField val onAppearDismiss: en.o_2<*, *, *, *>
) : en.p_2<o0.r0_2, Int, p1.o_2, Int, Unit> {
    // pageIndex selects both the photo and the paging flow. Bits of changed, together with
    // composer.e(pageIndex), decide whether the page index counts as changed for the key checks
    // below.
    @Suppress("UNCHECKED_CAST")
    override fun d(
        pagerScope: o0.r0_2,
        pageIndex: Int,
        composer: p1.o_2,
        changed: Int
    ) {
        // getPhoto may return null, which the loading branch further down handles; the safe call
        // on photo?.id keeps the first key check usable in that case.
        val photo = photos.getPhoto(pageIndex)

        // Declare locked
        val locked = composer.X(photo?.id)

        // Every slot read is compared by identity against this marker. A slot equal to it has
        // never been filled, so the value must be built and stored.
        val empty = p1.o_2.a_2.a

        // Logic to retrieve or initialize zoomSate
        var zoomSate = composer.G()
        // The shared page state starts from expanded. It is replaced whenever the check on
        // photo?.id returns true, so a new photo id gets a fresh state. It is read again at the
        // end to decide the trailing loading indicator.
        if (locked || zoomSate === empty) {
            zoomSate = f3.y0_2.g(expanded)
            composer.x(zoomSate)
        }
        val state = zoomSate as p1.f2_2<*>

        val changedFlags = (changed and 0x70) xor 0x30
        // Worked example: changed = 0x20 gives (0x20 and 0x70) xor 0x30 = 0x10 = 16, so the
        // composer.e test is skipped, but (0x20 and 0x30) == 32 makes pageChanged true. With
        // changed = 0 the result is 0x30 = 48 > 32, so composer.e(pageIndex) decides.
        val pageChanged = changedFlags > 32 && composer.e(pageIndex) || (changed and 0x30) == 32
        // The non-short-circuit or makes every composer check run on each pass, regardless of what
        // earlier checks returned.
        val contentChanged = pageChanged or composer.X(pageSource) or composer.I(photo) or composer.X(state)

        // Logic to retrieve or initialize pagerContent lambda
        var content = composer.G()
        if (contentChanged || content === empty) {
            // PageVisibilityEffect captures pageIndex, pageSource, photo, state and visibleState.
            // It is rebuilt when the page flags or the checks on pageSource, photo or state fire;
            // visibleState is not checked.
            content = PageVisibilityEffect(pageIndex, pageSource, photo, state, visibleState)
            composer.x(content)
        }

        // Declare pagerContent
        val pagerContent = content as Function0<Unit>
        // composer.B receives the lambda on every pass, reused or new. This happens before the
        // null-photo branch, so it is handed over even for a page with no photo.
        composer.B(pagerContent)

        // A null photo shows only LoadingIndicator inside its own group; none of the list, effects
        // or input below are composed for it.
        if (photo == null) {
            composer.Y(-258306854)
            LoadingIndicator.show(null, null, composer, 0, 3)
            composer.S()
        } else {
            // inputDisabled later chooses both the list's bottom padding and whether InputBar is
            // shown. marked seeds markedState and is the key of the mark effect.
            val inputDisabled = photo.inputDisabled
            val marked = photo.isMarked
            composer.Y(-256795976)
            var firstToggle = composer.G()
            // Both toggle states start false. Like their setters, they are built once per slot and
            // never rebuilt.
            if (firstToggle === empty) {
                firstToggle = f3.y0_2.g(false)
                composer.x(firstToggle)
            }
            val firstToggleState = firstToggle as p1.f2_2<*>
            var secondToggle = composer.G()
            if (secondToggle === empty) {
                secondToggle = f3.y0_2.g(false)
                composer.x(secondToggle)
            }
            val secondToggleState = secondToggle as p1.f2_2<*>
            val firstValue = firstToggleState.value as Boolean
            val secondValue = secondToggleState.value as Boolean
            var firstSetter = composer.G()
            if (firstSetter === empty) {
                firstSetter = FirstToggleSetter(0, firstToggleState)
                composer.x(firstSetter)
            }
            val firstSetterFunction = firstSetter as Function1<*, *>
            var secondSetter = composer.G()
            if (secondSetter === empty) {
                secondSetter = SecondToggleSetter(secondToggleState, 0)
                composer.x(secondSetter)
            }
            val secondSetterFunction = secondSetter as Function1<*, *>
            // toggles is assembled on every pass from the current toggle values and the cached
            // setters. It is among the keys of the mark effect and of listContent, so flipping a
            // toggle can rebuild both.
            val toggles = ToggleStates(firstValue, secondValue, firstSetterFunction, secondSetterFunction)

            // Outer box filling the page
            val fillModifier = j3_2.c
            val topStart = g2.b_2.a_2.a
            // The outer box uses the fill modifier j3_2.c and g2.b_2.a_2.a alignment. Its measure
            // policy, local map, key hash and modifier are pushed through cf.a_2 after the node is
            // created or reused.
            val boxPolicy = i0.p_2.d(topStart, false)
            val keyHash = composer.q().hashCode()
            val localMap = composer.u()
            val boxModifier = g2.g_2.c(fillModifier, composer)
            val constructor = h3.g_2.a_2.b_5
            // Without a value from composer.l() the layout node cannot be built: p1.j_2.c() is
            // called and a NullPointerException is thrown.
            if (composer.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            composer.M()
            // composer.h() selects between O(constructor), which receives the node constructor,
            // and v(). The same choice repeats for the content and header boxes below.
            if (composer.h()) {
                composer.O(constructor)
            } else {
                composer.v()
            }
            val setMeasurePolicy = h3.g_2.a_2.f_4
            // These setter locals are kept and reused as they are by the content and header boxes,
            // so all three boxes are configured the same way.
            cf.a_2.d(setMeasurePolicy, boxPolicy, composer)
            val setLocalMap = h3.g_2.a_2.e_4
            cf.a_2.d(setLocalMap, localMap, composer)
            val setKeyHash = h3.g_2.a_2.g
            cf.a_2.d(setKeyHash, keyHash, composer)
            val setKeyHashAction = h3.g_2.a_2.h
            cf.a_2.c(composer, setKeyHashAction)
            val setModifier = h3.g_2.a_2.d_4
            cf.a_2.d(setModifier, boxModifier, composer)

            val cachedHeaderOffset = composer.G()
            // headerOffsetState starts at 0 from i1.f3_2.a and is reused from the slot afterwards.
            // It feeds the scroll fraction, the content offset and the list content.
            val headerOffsetState =
                (if (cachedHeaderOffset === empty) i1.f3_2.a(0, composer) else cachedHeaderOffset) as p1.d2_2
            val pagerChangedAgain = composer.X(pageSource)
            val pageChangedAgain = changedFlags > 32 && composer.e(pageIndex) || (changed and 0x30) == 32
            var currentPageValue = composer.G()
            if (pagerChangedAgain or pageChangedAgain || currentPageValue === empty) {
                // isCurrentPageState is the w4_2 value f3.y0_2.d builds from
                // IsCurrentPageCalculation over pageSource and pageIndex. It is rebuilt when
                // pageSource or the page-index flags change, and it is later a key of listContent.
                currentPageValue = f3.y0_2.d(IsCurrentPageCalculation(pageSource, pageIndex))
                composer.x(currentPageValue)
            }
            val isCurrentPageState = currentPageValue as w4_2<*>
            val cachedListOffset = composer.G()
            // listOffsetState also starts at 0. It is shared by the scroll fraction, the list
            // content, the submit action and the sheet content.
            val listOffsetState =
                (if (cachedListOffset === empty) i1.f3_2.a(0, composer) else cachedListOffset) as p1.d2_2
            val listState = k0.t0_2.a(0, 0, composer, 3)
            val cachedScope = composer.G()
            // pageScope is taken from the slot or made by mb_2.b from composer.t(). It is captured
            // by the list content, the collapsed header, the submit action and the sheet content.
            val pageScope = (if (cachedScope === empty) mb_2.b(composer.t(), composer) else cachedScope) as zp.f0_2
            // offsetPx is density.K1 applied to PhotoDimens.scrollOffset. It reaches
            // ScrollFractionCalculation, InputSubmitAction and SheetContent, but it is a key only
            // of the submit action.
            val offsetPx = density.K1(PhotoDimens.scrollOffset)

            val idChanged = composer.f(photo.id)
            var markedValue = composer.G()
            // markedState is rebuilt from photo.isMarked whenever the composer.f check on photo.id
            // returns true, so it starts again from the photo's flag for a new id.
            if (idChanged || markedValue === empty) {
                markedValue = f3.y0_2.g(marked)
                composer.x(markedValue)
            }
            val markedState = markedValue as p1.f2_2<*>
            val markedChanged = composer.I(photo) or composer.X(markedState)
            val pageChangedForMark = changedFlags > 32 && composer.e(pageIndex) || (changed and 0x30) == 32
            // The mark effect captures photo, pageIndex, pageSource, toggles and markedState, and
            // it is rebuilt when any of their checks or the page flags fire. p1.s0_2.e then keys
            // it on marked.
            val markEffectChanged =
                markedChanged or pageChangedForMark or composer.X(pageSource) or composer.X(toggles)
            var markEffect = composer.G()
            if (markEffectChanged || markEffect === empty) {
                markEffect = PhotoMarkEffect(photo, pageIndex, pageSource, toggles, markedState, null)
                composer.x(markEffect)
            }
            p1.s0_2.e(markEffect as en.n_2<*, *, *>, marked, composer)

            var scrolledValue = composer.G()
            // scrolledState starts false and is built once. ListScrollEffect receives it with
            // listState, is rebuilt when the listState check fires, and p1.s0_2.e keys it on
            // listState.
            if (scrolledValue === empty) {
                scrolledValue = f3.y0_2.g(false)
                composer.x(scrolledValue)
            }
            val scrolledState = scrolledValue as p1.f2_2<*>
            val listChanged = composer.X(listState)
            var scrollEffect = composer.G()
            if (listChanged || scrollEffect === empty) {
                scrollEffect = ListScrollEffect(listState, scrolledState, null)
                composer.x(scrollEffect)
            }
            p1.s0_2.e(scrollEffect as en.n_2<*, *, *>, listState, composer)
            var fractionValue = composer.G()
            if (fractionValue === empty) {
                // The scroll fraction is built only when its slot is empty, so it keeps the
                // listState and offsetPx seen on that first pass. Both the scroll button and the
                // collapsed header read it and require exactly 1.0f.
                fractionValue = f3.y0_2.d(
                    ScrollFractionCalculation(listState, offsetPx, headerOffsetState, listOffsetState)
                )
                composer.x(fractionValue)
            }
            val fractionState = fractionValue as w4_2<*>

            // inputHeightPx converts InputBar.height with density.K1. It is captured by
            // ListOffsetCalculation but is not one of its keys.
            val inputHeightPx = density.K1(InputBar.height)
            val topPadding = (topPaddingState.value as e4.h_2).b
            val headerOffset = headerOffsetState.v()
            val selectedIndex = pageIndexState.v()
            val query = searchQuery.value
            // The content offset keys are the values read here, not the state holders. A change in
            // topPadding, headerOffset, selected index or query, or a new pageSource, rebuilds
            // ListOffsetCalculation.
            val offsetKeysChanged =
                composer.X(pageSource) or composer.d(topPadding) or composer.e(headerOffset)
            val contentOffsetChanged = composer.e(selectedIndex) or offsetKeysChanged or composer.X(query)
            var contentOffsetValue = composer.G()
            if (contentOffsetChanged || contentOffsetValue === empty) {
                contentOffsetValue = f3.y0_2.d(
                    ListOffsetCalculation(
                        horizontalPadding,
                        verticalPadding,
                        inputHeightPx,
                        density,
                        listState,
                        headerOffsetState,
                        searchQuery,
                        pageIndexState,
                        topPaddingState
                    )
                )
                composer.x(contentOffsetValue)
            }
            val contentOffsetState = contentOffsetValue as w4_2<*>

            // Only the current page and its neighbours get real paging data
            val hintReceiver = y6.g3_2.f
            val uiReceiver = y6.g3_2.e
            val emptyList = sm.v_2.b
            val pagingFlow: cq.g_2<*>
            // With isReversed true and currentIndex 5, page 5 takes currentPagingFlow, page 4
            // takes previousPagingFlow and page 6 takes nextPagingFlow. Pages 3 or 7 get a cq.k_2
            // flow of a y6.g3_2 built from an insert event over emptyList. When isReversed is
            // false, every page gets that fallback flow.
            if (isReversed) {
                val current = photos.currentIndex
                if (pageIndex == current) {
                    pagingFlow = photos.currentPagingFlow
                } else if (pageIndex == current - 1) {
                    pagingFlow = photos.previousPagingFlow
                } else if (pageIndex == current + 1) {
                    pagingFlow = photos.nextPagingFlow
                } else {
                    val insertEvent = y6.q1_2.d_2(emptyList)
                    val eventFlow = cq.k_2(insertEvent)
                    val cachedEvent = x10_2(1)
                    val pagingData = y6.g3_2(eventFlow, uiReceiver, hintReceiver, cachedEvent)
                    pagingFlow = cq.k_2(pagingData)
                }
            } else {
                val insertEvent = y6.q1_2.d_2(emptyList)
                val eventFlow = cq.k_2(insertEvent)
                val cachedEvent = x10_2(1)
                val pagingData = y6.g3_2(eventFlow, uiReceiver, hintReceiver, cachedEvent)
                pagingFlow = cq.k_2(pagingData)
            }
            // pagingItems is collected from the chosen flow via z6.g_2.a. Both paging effects and
            // listContent use it as a key, so switching flows rebuilds them.
            val pagingItems = z6.g_2.a(pagingFlow, composer)
            val reloadKey = photos.reloadKey
            val refreshChanged = composer.c(isReversed) or composer.I(pagingItems)
            var refreshEffect = composer.G()
            if (refreshChanged || refreshEffect === empty) {
                refreshEffect = PagingRefreshEffect(isReversed, pagingItems, null)
                composer.x(refreshEffect)
            }
            // The refresh effect is keyed on photos.reloadKey and the mode effect below is keyed
            // on isReversed. Both are rebuilt when the checks on isReversed or pagingItems fire.
            p1.s0_2.e(refreshEffect as en.n_2<*, *, *>, reloadKey, composer)
            val modeChanged = composer.c(isReversed) or composer.I(pagingItems)
            var modeEffect = composer.G()
            if (modeChanged || modeEffect === empty) {
                modeEffect = PagingModeEffect(isReversed, pagingItems, null)
                composer.x(modeEffect)
            }
            p1.s0_2.e(modeEffect as en.n_2<*, *, *>, isReversed, composer)

            val cachedSource = composer.G()
            // interactionSource and focusRequester come from the slot or are made once.
            // focusedState is derived from interactionSource by q3_2.a and later keys the input
            // focus action.
            val interactionSource = (if (cachedSource === empty) a0.n0_2.b(composer) else cachedSource) as g0.i_2
            val cachedFocus = composer.G()
            val focusRequester = (if (cachedFocus === empty) t0.u1_2.a(composer) else cachedFocus) as l2.d0_2
            val focusedState = q3_2.a(interactionSource, composer, 6)
            // Only the page equal to currentPage runs FocusRequestEffect, keyed on the current
            // isVisibleState value. Other pages open and immediately close an empty group.
            if (pageIndex == currentPage) {
                composer.Y(753687595)
                val visible = isVisibleState.value
                val keyboardChanged = composer.X(viewModel)
                var focusEffect = composer.G()
                if (keyboardChanged || focusEffect === empty) {
                    focusEffect = FocusRequestEffect(focusRequester, viewModel, isVisibleState, null)
                    composer.x(focusEffect)
                }
                p1.s0_2.e(focusEffect as en.n_2<*, *, *>, visible, composer)
                composer.S()
            } else {
                composer.Y(731351940)
                composer.S()
            }

            val loadedState: p1.f2_2<*>
            // Blocked photos skip the list, header and input, and no inner box is opened.
            // BlockedPhotoView gets the current color, userId, reloadKey and an action built over
            // the shared state, the same state the trailing loading check reads.
            if (photo.status == PhotoStatus.Blocked) {
                composer.Y(754196274)
                val color = (colorState.value as n2.h1_2).a
                val userId = photos.userId
                val reloadCount = photos.reloadKey
                loadedState = state
                val loadedChanged = composer.X(loadedState)
                var loadedAction = composer.G()
                if (loadedChanged || loadedAction === empty) {
                    loadedAction = BlockedPhotoLoadedAction(0, loadedState)
                    composer.x(loadedAction)
                }
                BlockedPhotoView.show(photo, color, userId, reloadCount, loadedAction as Function0<*>, composer, 0)
                composer.S()
            } else {
                composer.Y(755852449)
                val pointerKey = Unit
                val keyboardChanged = composer.X(viewModel)
                val handlerChanged = keyboardChanged or composer.I(scrollController)
                var pointerHandler = composer.G()
                if (handlerChanged || pointerHandler === empty) {
                    // ClearFocusPointerHandler captures viewModel, scrollController and
                    // sheetState, and it is rebuilt when the checks on the first two fire.
                    // b3.b1_2.a attaches it with the constant key Unit.
                    pointerHandler = ClearFocusPointerHandler(viewModel, scrollController, sheetState)
                    composer.x(pointerHandler)
                }
                val handler = pointerHandler as PointerInputEventHandler
                val baseModifier = g2.h_2.a_2.b
                val pointerModifier = b3.b1_2.a(baseModifier, pointerKey, handler)
                val bottomCenter = g2.b_2.a_2.h
                // The content box aligns children with g2.b_2.a_2.h, which is also used for the
                // input bar, and it reuses the outer box's constructor and setters. d0.p_2.b takes
                // the key-hash setter and its action in one call.
                val contentPolicy = i0.p_2.d(bottomCenter, false)
                val contentKeyHash = composer.q().hashCode()
                val contentLocalMap = composer.u()
                val contentModifier = g2.g_2.c(pointerModifier, composer)
                if (composer.l() == null) {
                    p1.j_2.c()
                    throw NullPointerException()
                }
                composer.M()
                if (composer.h()) {
                    composer.O(constructor)
                } else {
                    composer.v()
                }
                cf.a_2.d(setMeasurePolicy, contentPolicy, composer)
                cf.a_2.d(setLocalMap, contentLocalMap, composer)
                d0.p_2.b(contentKeyHash, composer, setKeyHash, composer, setKeyHashAction)
                cf.a_2.d(setModifier, contentModifier, composer)
                // A true isLocked passes listEnabled false to the list call below.
                val listEnabled = !(isLocked.value as Boolean)

                // Bottom padding leaves room for the input bar
                val contentPadding: i0.x2_2
                // The non-zero case puts 64f + 12 + topPadding in the fourth slot. With topPadding
                // 20 that is 96, matching the fourth value 76 + topPadding given to the scroll
                // button, while the input bar receives topPadding alone in that position.
                if (inputDisabled) {
                    val zero = 0f
                    contentPadding = i0.x2_2(zero, zero, zero, zero)
                } else {
                    contentPadding = i0.s2_2.b(
                        0.0f,
                        0.0f,
                        0.0f,
                        64f + 12 + (topPaddingState.value as e4.h_2).b,
                        7
                    )
                }

                // The key chain folds every check into one flag with non-short-circuit or. A value
                // newly captured by PhotoListContent needs its own check here; otherwise a change
                // to it alone keeps the old lambda.
                val photosChanged = composer.I(photos) or composer.I(photo) or composer.X(colorState) or
                    composer.X(topPaddingState) or composer.X(contentOffsetState)
                val scopeChanged = photosChanged or composer.I(scope)
                val contextChanged =
                    scopeChanged or composer.I(context) or composer.X(toggles) or composer.c(isReversed)
                val photoClickChanged = contextChanged or composer.X(onPhotoClick)
                val backClickChanged =
                    photoClickChanged or composer.X(onBackClick) or composer.X(listState) or composer.I(pageScope)
                val addPhotoChanged = backClickChanged or composer.X(onAddPhotoClick)
                val imeChanged = addPhotoChanged or composer.I(inputMethodManager)
                val viewChanged = imeChanged or composer.I(rootView) or composer.I(scrollController)
                val dismissChanged = viewChanged or composer.X(onDismiss)
                val reportChanged = dismissChanged or composer.X(onReportClick) or composer.X(state)
                // This is the same page-index test as pageChanged, evaluated again inside this key
                // chain.
                val pageChangedForList = changedFlags > 32 && composer.e(pageIndex) || (changed and 0x30) == 32
                val pagerChangedForList = pageChangedForList or reportChanged or composer.X(pageSource)
                val statusChanged = pagerChangedForList or composer.X(onStatusChange) or composer.c(expanded)
                val listContentChanged = statusChanged or composer.X(onSelectedChange) or
                    composer.I(pagingItems) or composer.X(isCurrentPageState) or composer.X(density)
                var listContent = composer.G()
                // Both branches set loadedState to state, so the blocked and non-blocked paths
                // leave the same state for the trailing check.
                if (!listContentChanged && listContent !== empty) {
                    loadedState = state
                } else {
                    listContent = PhotoListContent(
                        photos,
                        photo,
                        expanded,
                        pagingItems,
                        scope,
                        context,
                        toggles,
                        isReversed,
                        onPhotoClick,
                        onBackClick,
                        listState,
                        pageScope,
                        onAddPhotoClick,
                        inputMethodManager,
                        rootView,
                        scrollController,
                        onDismiss,
                        onReportClick,
                        state,
                        pageIndex,
                        pageSource,
                        colorState,
                        topPaddingState,
                        contentOffsetState,
                        scrollState,
                        sheetState,
                        headerOffsetState,
                        listOffsetState,
                        isLocked,
                        onStatusChange,
                        onSelectedChange,
                        focusRequester,
                        searchQuery,
                        selectedPhotoState,
                        isOpenState,
                        isCurrentPageState,
                        density,
                        pageIndexState
                    )
                    loadedState = state
                    composer.x(listContent)
                }
                // listContent is passed as the list's content lambda together with listState,
                // contentPadding and listEnabled. fillModifier is the same modifier used for the
                // outer box.
                k0.d_2.a(
                    fillModifier,
                    listState,
                    contentPadding,
                    false,
                    null,
                    null,
                    null,
                    listEnabled,
                    null,
                    listContent as Function1<*, *>,
                    composer,
                    100663302,
                    120
                )

                // The scroll button needs both scrolledState true and a fraction of exactly 1.0f.
                // A fraction of 0.99 hides it even after scrolling.
                val showScrollButton =
                    scrolledState.value as Boolean && (fractionState.value as Number).toFloat() == 1.0f
                val bottomEnd = g2.b_2.a_2.i
                val boxScope = i0.v_2.a
                ScrollButton.show(
                    showScrollButton,
                    listState,
                    i0.s2_2.j(
                        boxScope.a(baseModifier, bottomEnd),
                        0.0f,
                        0.0f,
                        16f,
                        76 + (topPaddingState.value as e4.h_2).b,
                        3
                    ),
                    composer,
                    0
                )
                val headerAlignedModifier = boxScope.a(baseModifier, g2.b_2.a_2.b)
                // The collapsed header uses the same fraction == 1.0f test but ignores
                // scrolledState. It is aligned with g2.b_2.a_2.b and shows CollapsedHeaderContent,
                // which shares the list state, toggles and sheetState with the page.
                x.u0_2.f(
                    (fractionState.value as Number).toFloat() == 1.0f,
                    headerAlignedModifier,
                    x.q1_2.c(y.n_2.d(250, 0, null, 6), 14),
                    x.q1_2.k(null, 15),
                    null,
                    z1.i_2.c(
                        -609483227,
                        composer,
                        CollapsedHeaderContent(
                            photo,
                            photos,
                            inputMethodManager,
                            rootView,
                            scrollController,
                            pageScope,
                            listState,
                            toggles,
                            onDismiss,
                            onReportClick,
                            sheetState
                        )
                    ),
                    composer,
                    1600512,
                    16
                )

                // InputBar appears only when inputDisabled is false, the same condition that gives
                // the list its non-zero bottom padding. The else branch opens an empty group, and
                // both branches close at the shared S call below.
                if (!inputDisabled) {
                    composer.Y(-1783193435)
                    val panelState = sheetState.value as PanelState
                    val queryText = searchQuery.value
                    val barModifier = i0.s2_2.j(
                        boxScope.a(baseModifier, bottomCenter),
                        0.0f,
                        0.0f,
                        0.0f,
                        (topPaddingState.value as e4.h_2).b,
                        7
                    )
                    // The submit action is rebuilt when viewModel, scrollController, isReversed,
                    // pageScope, offsetPx, listState, onAddPhotoClick or onItemAction changes. The
                    // other values it captures are not keys.
                    val submitKeysChanged = composer.X(viewModel) or composer.I(scrollController) or
                        composer.c(isReversed) or composer.I(pageScope) or composer.d(offsetPx) or
                        composer.X(listState) or composer.X(onAddPhotoClick)
                    val submitChanged = submitKeysChanged or composer.X(onItemAction)
                    var submit = composer.G()
                    if (submitChanged || submit === empty) {
                        submit = InputSubmitAction(
                            viewModel,
                            scrollController,
                            isReversed,
                            pageScope,
                            onAddPhotoClick,
                            onItemAction,
                            selectedPhotoState,
                            searchQuery,
                            offsetPx,
                            listState,
                            listOffsetState
                        )
                        composer.x(submit)
                    }
                    val submitAction = submit as Function1<*, *>
                    // The focus action is rebuilt when the checks on viewModel or focusedState
                    // fire. The reset action over searchQuery and selectedPhotoState is built only
                    // once.
                    val focusChanged = composer.X(viewModel) or composer.X(focusedState)
                    var focus = composer.G()
                    if (focusChanged || focus === empty) {
                        focus = InputFocusAction(viewModel, focusRequester, sheetState, focusedState)
                        composer.x(focus)
                    }
                    val focusAction = focus as Function0<*>
                    var reset = composer.G()
                    if (reset === empty) {
                        reset = StateResetAction(1, searchQuery, selectedPhotoState)
                        composer.x(reset)
                    }
                    InputBar.show(
                        panelState,
                        submitAction,
                        focusAction,
                        queryText,
                        reset as Function0<*>,
                        interactionSource,
                        barModifier,
                        focusRequester,
                        1.0f,
                        false,
                        composer,
                        113467392,
                        512
                    )
                } else {
                    composer.Y(-1838082779)
                }
                composer.S()

                // Header background box
                val headerModifier = j3_2.e(
                    j3_2.d(
                        a0.o_2.b(
                            baseModifier,
                            n3.a_2.a(
                                if (a0.x0_2.a(composer)) {
                                    // The header background colour follows a0.x0_2.a(composer):
                                    // true picks v3_dark500 and false picks taborWhite.
                                    ru.dalmenix.search.R.color.v3_dark500
                                } else {
                                    ru.dalmenix.search.R.color.taborWhite
                                },
                                composer
                            ),
                            n2.g2_2.a
                        ),
                        1.0f
                    ),
                    (topPaddingState.value as e4.h_2).b
                )
                // The header strip is sized with 1.0f and the topPadding value from
                // topPaddingState. It is aligned with g2.b_2.a_2.a like the outer box and is built
                // with the same node steps.
                val headerPolicy = i0.p_2.d(topStart, false)
                val headerKeyHash = composer.q().hashCode()
                val headerLocalMap = composer.u()
                val headerMaterialized = g2.g_2.c(headerModifier, composer)
                if (composer.l() == null) {
                    p1.j_2.c()
                    throw NullPointerException()
                }
                composer.M()
                if (composer.h()) {
                    composer.O(constructor)
                } else {
                    composer.v()
                }
                cf.a_2.d(setMeasurePolicy, headerPolicy, composer)
                cf.a_2.d(setLocalMap, headerLocalMap, composer)
                d0.p_2.b(headerKeyHash, composer, setKeyHash, composer, setKeyHashAction)
                cf.a_2.d(setModifier, headerMaterialized, composer)
                // Overlay with SheetContent is composed only while sheetState is Opened or
                // Closing; any other PanelState opens an empty group.
                if (sheetState.value as PanelState != PanelState.Opened &&
                    sheetState.value as PanelState != PanelState.Closing
                ) {
                    composer.Y(-235705749)
                } else {
                    composer.Y(-176916109)
                    Overlay.show(
                        null,
                        null,
                        null,
                        z1.i_2.c(
                            -294949415,
                            composer,
                            SheetContent(
                                photos,
                                isReversed,
                                onAddPhotoClick,
                                pageScope,
                                offsetPx,
                                listState,
                                onAppearDismiss,
                                sheetState,
                                selectedPhotoState,
                                searchQuery,
                                listOffsetState
                            )
                        ),
                        composer,
                        3072,
                        7
                    )
                }
                composer.S()
                // The two z calls close the header box and then the content box, in reverse order
                // of their M calls. S then closes the group opened for the non-blocked branch.
                composer.z()
                composer.z()
                composer.S()
            }
            // Both the blocked and list paths reach this check. LoadingIndicator is drawn inside
            // the outer box while the shared state, seeded from expanded, holds false.
            if (!(loadedState.value as Boolean)) {
                composer.Y(792160145)
                LoadingIndicator.show(null, null, composer, 0, 3)
            } else {
                composer.Y(731351940)
            }
            composer.S()
            // z closes the outer box and S closes the group opened for a non-null photo.
            composer.z()
            composer.S()
        }
    }
}
