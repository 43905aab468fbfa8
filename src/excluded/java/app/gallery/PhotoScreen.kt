/*
 * Builds the photo viewer screen: a box holding a column with an app bar and a photo pager, then a
 * snackbar host, with a comment actions sheet and a delete dialog composed on top while their
 * holders are non-null. PhotoScreen first folds its parameters into the dirty and dirtyCallbacks
 * bit sets and runs the body only when they report a change; otherwise it calls composer.P().
 * Shared screen state lives in holders created only when composer.G() gives the empty sentinel:
 * panel, keyboard, draft text and target id, selected comment, input, zoom and swipe lock. The
 * same holders go to the back handlers, effects, CommentActionsContent and PhotoPageContent. At
 * the end, PhotoScreenRestart is given all parameters on composer.m(), on both paths.
 */
package app.gallery

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import `is`.ClearDraftAction
import app.cache.AppSnackbarHost
import app.compose.effects.PanelCloseAction
import app.ui.calling.AppColors
import app.ui.calling.LocalAppColors
import app.callbacks3.ClearValueAction
import app.callbacks3.PanelAnimationFinished
import app.ui.chat.KeyboardState
import app.ui.chat.PanelState
import app.ui.chat.rememberKeyboardState
import photoviewer.NewPhotoViewerEvent
import photoviewer.NewPhotoViewerUiState
import app.compose.callbacks.AppBarMedium
import iq.SizeChangedAction
import app.compose.profile.AppDialog
import org.joda.time.DateTime
import org.joda.time.LocalTime
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.repositories.PhotoDetailsRepository

/**
 * Two fixed comments; each timestamp is read from System.currentTimeMillis() once, when this
 * top-level property is initialized, so it does not advance afterwards.
 */
@JvmField
val sampleComments: List<PhotoDetailsRepository.Comment> = listOf(
    PhotoDetailsRepository.Comment(
        25,
        1L,
        101L,
        System.currentTimeMillis(),
        "Alice",
        "https://example.com/avatar1.jpg",
        "Great photo!",
        "Moscow",
        Gender.Female,
        OnlineStatus.Offline,
    ),
    PhotoDetailsRepository.Comment(
        30,
        2L,
        102L,
        System.currentTimeMillis(),
        "Bob",
        "",
        "Amazing shot 🔥",
        "Saint Petersburg",
        Gender.Male,
        OnlineStatus.Offline,
    ),
)

/**
 * Draws the photo viewer for pagerState and uiState and forwards user actions to the callbacks;
 * changed carries the caller's per-parameter bits, and outerComposer is only used to obtain
 * composer.
 */
@Suppress("UNCHECKED_CAST")
fun PhotoScreen(
    pagerState: o0.c1_2,
    uiState: NewPhotoViewerUiState,
    totalCount: Int,
    onBackClick: () -> Unit,
    onMoreClick: () -> Unit,
    onAssessmentsClick: () -> Unit,
    isVip: Boolean,
    onAddPhotoClick: (() -> Unit)?,
    onLikeClick: () -> Unit,
    onWowClick: () -> Unit,
    onSendComment: (Long, String, PhotoDetailsRepository.Comment?) -> Unit,
    onDeleteComment: (PhotoDetailsRepository.Comment) -> Unit,
    onComplaintComment: (PhotoDetailsRepository.Comment, String) -> Unit,
    onCopyComment: (PhotoDetailsRepository.Comment) -> Unit,
    onStickerClick: (Any?, Any?, Any?) -> Unit,
    onFullClick: () -> Unit,
    onProfileClick: (Long) -> Unit,
    onMenuAction: (NewPhotoViewerEvent.MenuItemClick) -> Unit,
    outerComposer: p1.o_2,
    changed: Int,
) {
    val scrollableState = pagerState.k
    // Every later composer call in this function, including the final composer.m() registration,
    // goes through this value.
    val composer = outerComposer.j(662484162)

    // Change bits of each parameter, used to decide whether the body may be skipped.
    var dirty = changed
    // Each parameter has a two-bit slot. If changed already has bits in the slot, they are kept.
    // Otherwise the slot gets the higher value when the check returns true and the lower one when
    // it returns false. For example, changed = 0 with composer.X(pagerState) true gives dirty = 4,
    // while changed = 2 skips the check and keeps 2.
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.X(pagerState)) 4 else 2)
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.I(uiState)) 32 else 16)
    }
    // Int and Boolean parameters are checked through composer.e and composer.c instead of
    // composer.I, with the same two-value scheme (128/256 here, 524288/1048576 for isVip).
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.e(totalCount)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.I(onBackClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.I(onMoreClick)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.I(onAssessmentsClick)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.c(isVip)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.I(onAddPhotoClick)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.I(onLikeClick)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.I(onWowClick)) 536870912 else 268435456)
    }
    // These callbacks are checked on every pass, whatever changed holds. The slot between
    // onStickerClick and onProfileClick is fixed at 0x30000, and onFullClick is not checked. When
    // every check is false the sum is 2+16+128+1024+8192+65536+524288+4194304 = 4793490.
    val dirtyCallbacks = 0x30000 or
        (if (composer.I(onSendComment)) 4 else 2) or
        (if (composer.I(onDeleteComment)) 32 else 16) or
        (if (composer.I(onComplaintComment)) 256 else 128) or
        (if (composer.I(onCopyComment)) 2048 else 1024) or
        (if (composer.I(onStickerClick)) 16384 else 8192) or
        (if (composer.I(onProfileClick)) 1048576 else 524288) or
        (if (composer.I(onMenuAction)) 8388608 else 4194304)

    // The masks keep bit 0 and the lower bit of each slot. The body is skipped only when bit 0 of
    // dirty is clear and every slot in both sets holds its lower value: those ten values of dirty
    // add up to 306783378, and those of dirtyCallbacks to 4793490. A single true check, such as
    // onSendComment giving 4, makes the masked value differ and runs the body.
    if (composer.w(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirtyCallbacks and 0x492493) != 4793490)) {
        val density = composer.r(i3.j2_2.h_4) as e4.d_2
        val context = composer.r(i3.s0_2.b_5) as Context
        val fontResolver = composer.r(i3.j2_2.i_4) as l2.r_2
        val isInspecting = composer.r(i3.d3_2.a_5) as Boolean
        val view = composer.r(i3.s0_2.f_4) as View
        val contextChanged = composer.X(context)
        var cachedManager = composer.G()
        val empty = p1.o_2.a_2.a
        // The InputMethodManager is fetched again whenever composer.X(context) is true, not only
        // when the sentinel comes back.
        if (contextChanged || cachedManager === empty) {
            cachedManager = context.getSystemService(InputMethodManager::class.java)
            composer.x(cachedManager)
        }
        val inputMethodManager = cachedManager as InputMethodManager?
        var cachedHostState = composer.G()
        // Unlike the manager, the snackbar host state has no key check and is only created when
        // the sentinel comes back.
        if (cachedHostState === empty) {
            cachedHostState = m1.z2_2()
            composer.x(cachedHostState)
        }
        val hostState = cachedHostState as m1.z2_2
        var cachedScope = composer.G()
        if (cachedScope === empty) {
            cachedScope = v20.mb_2.b(composer.t(), composer)
        }
        val coroutineScope = cachedScope as zp.f0_2
        val keyboardController = composer.r(i3.j2_2.q_3) as i3.y3_2?
        val thirdOfScreen = (composer.r(i3.s0_2.a_5) as Configuration).screenHeightDp.toFloat() / 3
        var cachedPanelState = composer.G()
        if (cachedPanelState === empty) {
            // The panel starts Hidden; PanelCloseAction, PanelAnimationFinished,
            // KeyboardPanelEffect and PagerScrollEffect are all given this same holder.
            cachedPanelState = f3.y0_2.g(PanelState.Hidden)
            composer.x(cachedPanelState)
        }
        val panelState = cachedPanelState as p1.f2_2<PanelState>
        val keyboardState: p1.f2_2<KeyboardState> = rememberKeyboardState(composer)
        var cachedPanelOffset = composer.G()
        if (cachedPanelOffset === empty) {
            // The initial panel offset is a third of the screen height; for example,
            // screenHeightDp 840 gives 280.
            cachedPanelOffset = f3.y0_2.g(e4.h_2(thirdOfScreen))
            composer.x(cachedPanelOffset)
        }
        val panelOffset = cachedPanelOffset as p1.f2_2<e4.h_2>
        val cachedHeight = composer.G()
        val containerHeight = (if (cachedHeight === empty) i1.f3_2.a(0, composer) else cachedHeight) as p1.d2_2
        val topInset = density.K1(66)
        val bottomInset = density.K1(64)
        var cachedInputText = composer.G()
        if (cachedInputText === empty) {
            // Null means no draft; any non-null value makes hasInputText true for the first back
            // handler below.
            cachedInputText = f3.y0_2.g(null)
            composer.x(cachedInputText)
        }
        val inputText = cachedInputText as p1.f2_2<String?>
        var cachedInputTargetId = composer.G()
        if (cachedInputTargetId === empty) {
            // Starts at 0L; ClearDraftAction and CommentActionsContent both receive this holder
            // together with inputText.
            cachedInputTargetId = f3.y0_2.g(0L)
            composer.x(cachedInputTargetId)
        }
        val inputTargetId = cachedInputTargetId as p1.f2_2<Long>
        var cachedActionsComment = composer.G()
        if (cachedActionsComment === empty) {
            cachedActionsComment = f3.y0_2.g(null)
            composer.x(cachedActionsComment)
        }
        val actionsComment = cachedActionsComment as p1.f2_2<PhotoDetailsRepository.Comment?>
        var cachedCommentToDelete = composer.G()
        if (cachedCommentToDelete === empty) {
            cachedCommentToDelete = f3.y0_2.g(null)
            composer.x(cachedCommentToDelete)
        }
        val commentToDelete = cachedCommentToDelete as p1.f2_2<PhotoDetailsRepository.Comment?>
        var cachedInputActive = composer.G()
        if (cachedInputActive === empty) {
            cachedInputActive = f3.y0_2.g(java.lang.Boolean.FALSE)
            composer.x(cachedInputActive)
        }
        val isInputActive = cachedInputActive as p1.f2_2<Boolean>

        // Back press handlers, from the typed text to the open panel and the comment actions.
        val hasInputText = inputText.value != null
        var onBackFromInput = composer.G()
        if (onBackFromInput === empty) {
            // Each handler is built once and never rebuilt; only the Boolean passed with it to
            // d.f_2.a is recomputed on every pass from the current holder values.
            onBackFromInput = ClearDraftAction(1, inputText, inputTargetId)
            composer.x(onBackFromInput)
        }
        d.f_2.a(hasInputText, onBackFromInput as () -> Unit, composer, 48, 0)
        val isPanelOpened = panelState.value == PanelState.Opened
        var onBackFromPanel = composer.G()
        if (onBackFromPanel === empty) {
            onBackFromPanel = PanelCloseAction(panelState, 1)
            composer.x(onBackFromPanel)
        }
        d.f_2.a(isPanelOpened, onBackFromPanel as () -> Unit, composer, 48, 0)
        val hasActionsComment = actionsComment.value != null
        var onBackFromActions = composer.G()
        if (onBackFromActions === empty) {
            onBackFromActions = ClearValueAction(1, actionsComment)
            composer.x(onBackFromActions)
        }
        d.f_2.a(hasActionsComment, onBackFromActions as () -> Unit, composer, 48, 0)

        val actionsTarget = actionsComment.value
        // The actions sheet is composed only while actionsComment holds a comment; both branches
        // call composer.Y with neighbouring keys and end with composer.S().
        if (actionsTarget == null) {
            composer.Y(693355924)
            composer.S()
        } else {
            composer.Y(693355925)
            val photo = uiState.photo
            var onActionsDismiss = composer.G()
            if (onActionsDismiss === empty) {
                onActionsDismiss = CommentActionsDismiss(actionsComment, 0)
                composer.x(onActionsDismiss)
            }
            // Receives the same actionsComment, inputText, inputTargetId and isInputActive holders
            // that PhotoPageContent gets, so both work on one set of holders.
            val actionsContent = CommentActionsContent(
                photo,
                actionsTarget,
                uiState,
                onDeleteComment,
                onComplaintComment,
                actionsComment,
                inputText,
                inputTargetId,
                isInputActive,
                onCopyComment,
            )
            i4.k_2.a(
                onActionsDismiss as () -> Unit,
                null,
                z1.i_2.c(-1789739631, composer, actionsContent),
                composer,
                390,
                2,
            )
            composer.S()
        }
        val deleteTarget = commentToDelete.value
        // Unlike the block above, these branches only call composer.Y, and the single composer.S()
        // after the if follows either branch.
        if (deleteTarget == null) {
            composer.Y(695155567)
        } else {
            composer.Y(695155568)
            var onDeleteDismiss = composer.G()
            if (onDeleteDismiss === empty) {
                onDeleteDismiss = DeleteDialogDismiss(commentToDelete, 0)
                composer.x(onDeleteDismiss)
            }
            // DeleteDialogDismiss and DeleteCommentDialogContent are given the same
            // commentToDelete holder that selects this branch.
            AppDialog(
                onDeleteDismiss as () -> Unit,
                false,
                z1.i_2.c(1710797257, composer, DeleteCommentDialogContent(onDeleteComment, deleteTarget, commentToDelete)),
                composer,
                390,
                2,
            )
        }
        composer.S()

        val keyboardVisible = keyboardState.value.isVisible()
        val keyboardStateChanged = composer.X(keyboardState)
        var keyboardEffect = composer.G()
        // The effect is rebuilt only when composer.X(keyboardState) is true or on the first pass;
        // keyboardVisible is passed next to it on every pass.
        if (keyboardStateChanged || keyboardEffect === empty) {
            keyboardEffect = KeyboardPanelEffect(keyboardState, panelOffset, panelState, null)
            composer.x(keyboardEffect)
        }
        p1.s0_2.e(keyboardEffect as (Any?, Any?) -> Any?, keyboardVisible, composer)

        // Panel offset: the initial offset, none, or the keyboard height, by the panel state.
        val ordinal = panelState.value.ordinal
        // Ordinal 0 uses the stored panelOffset (280 in the example above), ordinal 1 gives 0f,
        // and any later ordinal uses the keyboard height, e.g. 300f. The match is by declaration
        // order, not by constant name.
        val targetOffset = if (ordinal != 0) {
            if (ordinal != 1) keyboardState.value.height else 0f
        } else {
            panelOffset.value.b
        }
        val currentPanel = panelState.value
        // The first argument is 200 while the panel lies between Opened and Closing in declaration
        // order, or while the keyboard is animating, and 0 otherwise.
        val offsetSpec = y.n_2.d(
            if (currentPanel >= PanelState.Opened && currentPanel <= PanelState.Closing ||
                keyboardState.value.isAnimating
            ) 200 else 0,
            0,
            y.g0_2.c,
            2,
        )
        var onOffsetFinished = composer.G()
        if (onOffsetFinished === empty) {
            // Built once with panelState and passed to y.h_2.a as its fourth argument, after the
            // target offset and the spec.
            onOffsetFinished = PanelAnimationFinished(panelState, 1)
            composer.x(onOffsetFinished)
        }
        val animatedOffset = y.h_2.a(targetOffset, offsetSpec, null, onOffsetFinished as (Any?) -> Any?, composer, 3072, 4)

        val pageKey = pagerState.k()
        var pageEffect = composer.G()
        if (pageEffect === empty) {
            // Built once with inputText and never rebuilt; pageKey, the value of pagerState.k() on
            // this pass, is passed next to it.
            pageEffect = PageChangedEffect(inputText, null)
            composer.x(pageEffect)
        }
        p1.s0_2.e(pageEffect as (Any?, Any?) -> Any?, pageKey, composer)

        val isScrolling = scrollableState.a()
        val pagerDirty = dirty and 0xe
        // pagerDirty is 4 only when the pagerState slot got its higher value. Kotlin's or on
        // Booleans evaluates both sides, so composer.X(keyboardController) is called on every
        // pass, even when pagerDirty is already 4.
        val scrollKeysChanged = (pagerDirty == 4) or composer.X(keyboardController)
        var scrollEffect = composer.G()
        if (scrollKeysChanged || scrollEffect === empty) {
            scrollEffect = PagerScrollEffect(pagerState, keyboardController, panelState, null)
            composer.x(scrollEffect)
        }
        p1.s0_2.e(scrollEffect as (Any?, Any?) -> Any?, isScrolling, composer)

        // The header target is the theme's background while scrollableState.a() is true and
        // headerBackground otherwise; each branch reads LocalAppColors inside its own composer.Y
        // group.
        val headerTarget = if (scrollableState.a()) {
            composer.Y(696889863)
            val color = (composer.r(LocalAppColors) as AppColors).background
            composer.S()
            color
        } else {
            composer.Y(696952359)
            val color = (composer.r(LocalAppColors) as AppColors).headerBackground
            composer.S()
            color
        }
        // The result for headerTarget, with a 200 spec and the label headerColor, is not drawn
        // here; it is passed to PhotoPageContent.
        val headerColor = x.z2_2.a(headerTarget, y.n_2.d(200, 0, null, 6), "headerColor", composer, 432, 8)

        // Outer box.
        val fillModifier = i0.j3_2.c
        val boxPolicy = i0.p_2.d(g2.b_2.a_2.a, false)
        val boxHash = composer.q().hashCode()
        val boxLocals = composer.u()
        val boxModifier = g2.g_2.c(fillModifier, composer)
        val nodeFactory = h3.g_2.a_2.b_5
        // If composer.l() is null, the code calls p1.j_2.c() and then throws NullPointerException,
        // so the node steps below only run with a non-null result.
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        // composer.h() selects between composer.O(nodeFactory) and composer.v(); the same
        // nodeFactory is reused for the column.
        if (composer.h()) {
            composer.O(nodeFactory)
        } else {
            composer.v()
        }
        val setMeasurePolicy = h3.g_2.a_2.f_4
        // The values are applied in a fixed order: measure policy, locals, hash followed by
        // onHashSet, then modifier. The column repeats this order, folding the two hash steps into
        // one d0.p_2.b call.
        cf.a_2.d(setMeasurePolicy, boxPolicy, composer)
        val setLocals = h3.g_2.a_2.e_4
        cf.a_2.d(setLocals, boxLocals, composer)
        val setHash = h3.g_2.a_2.g
        cf.a_2.d(setHash, boxHash, composer)
        val onHashSet = h3.g_2.a_2.h
        cf.a_2.c(composer, onHashSet)
        val setModifier = h3.g_2.a_2.d_4
        cf.a_2.d(setModifier, boxModifier, composer)

        // Column with the app bar and the pager.
        val columnSource = a0.o_2.b(fillModifier, (composer.r(LocalAppColors) as AppColors).background, n2.g2_2.a)
        val columnPolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0)
        val columnHash = composer.q().hashCode()
        val columnLocals = composer.u()
        val columnModifier = g2.g_2.c(columnSource, composer)
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        if (composer.h()) {
            composer.O(nodeFactory)
        } else {
            composer.v()
        }
        cf.a_2.d(setMeasurePolicy, columnPolicy, composer)
        cf.a_2.d(setLocals, columnLocals, composer)
        d0.p_2.b(columnHash, composer, setHash, composer, onHashSet)
        cf.a_2.d(setModifier, columnModifier, composer)

        val currentPage = pagerState.k()
        val startIndex = uiState.initialIndex
        // Maps the pager page back to a photo number. Page 5, initialPage 3, initialIndex 9 and
        // totalCount 10 give (5 - 3 + 9) floorMod 10 = 1, shown as 2 of 10. Page 0, initialPage 3
        // and initialIndex 1 give -2, which floorMod turns into 8. totalCount must not be 0, since
        // floorMod by zero throws ArithmeticException.
        val displayIndex = Math.floorMod(currentPage - uiState.initialPage + startIndex, totalCount)
        val title: String
        // A single photo gets the plain title; otherwise the format string receives displayIndex +
        // 1 and totalCount, e.g. 2 and 10.
        if (totalCount == 1) {
            title = sr.w_2.a(composer, -1019197534, R.string.photo_main_activity_title, composer)
        } else {
            composer.Y(-1019100938)
            title = l2.o0_2.h(R.string.photo_main_activity_title_format, arrayOf<Any>(displayIndex + 1, totalCount), composer)
            composer.S()
        }
        // The photo's date is taken at midnight in the default time zone and compared with now by
        // start of day. That gives the today string, the yesterday string when one day later is
        // today, or the date itself, with the year added only when it is not the current year. A
        // null photo or date gives no subtitle.
        val photo = uiState.photoAt(currentPage)
        val subtitle: String?
        if (photo != null) {
            val date = photo.date
            if (date != null) {
                val dateTime = date.toDateTime(LocalTime.MIDNIGHT)
                val now = DateTime.now()
                if (dateTime.withTimeAtStartOfDay() == now.withTimeAtStartOfDay()) {
                    subtitle = context.getString(R.string.dateToday)
                } else {
                    subtitle = if (dateTime.withTimeAtStartOfDay().plusDays(1) == now.withTimeAtStartOfDay()) {
                        context.getString(R.string.dateYesterday)
                    } else {
                        dateTime.toString(
                            if (dateTime.year().get() == DateTime.now().year().get()) "d MMMM" else "d MMMM yyyy"
                        )
                    }
                }
            } else {
                subtitle = null
            }
        } else {
            subtitle = null
        }
        // (dirty shl 6) and 0x3f0000 moves the onBackClick and onMoreClick slots from bits 10-11
        // and 13-14 to bits 16-17 and 19-20, e.g. 2048 becomes 131072. For PhotoMenu,
        // (dirtyCallbacks shr 18) and 0x70 moves the onMenuAction slot down, so 4194304 becomes 16
        // and 8388608 becomes 32.
        AppBarMedium(
            title,
            subtitle,
            null,
            0L,
            0L,
            onBackClick,
            onMoreClick,
            PhotoMenu(uiState.menuItems(false), onMenuAction, composer, (dirtyCallbacks shr 18) and 0x70),
            composer,
            (dirty shl 6) and 0x3f0000,
            28,
        )
        var cachedZoomed = composer.G()
        if (cachedZoomed === empty) {
            cachedZoomed = f3.y0_2.g(java.lang.Boolean.FALSE)
            composer.x(cachedZoomed)
        }
        val isZoomed = cachedZoomed as p1.f2_2<Boolean>
        var cachedSwipeLocked = composer.G()
        // Swipe lock starts TRUE, so the pager flag below stays false until isSwipeLocked is set
        // to false; this holder is passed to PhotoPageContent.
        if (cachedSwipeLocked === empty) {
            cachedSwipeLocked = f3.y0_2.g(java.lang.Boolean.TRUE)
            composer.x(cachedSwipeLocked)
        }
        val isSwipeLocked = cachedSwipeLocked as p1.f2_2<Boolean>
        var cachedDecay = composer.G()
        if (cachedDecay === empty) {
            cachedDecay = y.c0_2.a()
            composer.x(cachedDecay)
        }
        val decaySpec = cachedDecay as y.a0_2
        var cachedSnapSpec = composer.G()
        if (cachedSnapSpec === empty) {
            cachedSnapSpec = y.n_2.c(1.0f, 400.0f, null, 4)
            composer.x(cachedSnapSpec)
        }
        val flingBehavior = cq.r1_2.b(pagerState, decaySpec, cachedSnapSpec as y.j1_2, composer, pagerDirty or 0xc00, 18)
        val pageSpacing = 40f
        var onSizeChanged = composer.G()
        if (onSizeChanged === empty) {
            // Receives containerHeight, the same holder given to PhotoPageContent, and is attached
            // to the pager modifier through f3.r1_2.a.
            onSizeChanged = SizeChangedAction(1, containerHeight)
            composer.x(onSizeChanged)
        }
        // The Boolean argument is true only with more than one photo, no zoom, no swipe lock and
        // the panel not Opened; totalCount 1 keeps it false whatever the holders say.
        o0.f0_2.a(
            pagerState,
            f3.r1_2.a(fillModifier, onSizeChanged as (Any?) -> Any?),
            null,
            null,
            1,
            pageSpacing,
            null,
            flingBehavior,
            totalCount > 1 && !isZoomed.value && !isSwipeLocked.value && panelState.value != PanelState.Opened,
            null,
            null,
            null,
            z1.i_2.c(
                1062812261,
                composer,
                PhotoPageContent(
                    uiState,
                    pagerState,
                    isInspecting,
                    isSwipeLocked,
                    density,
                    isVip,
                    currentPage,
                    keyboardController,
                    fontResolver,
                    animatedOffset,
                    containerHeight,
                    inputText,
                    topInset,
                    bottomInset,
                    isInputActive,
                    headerColor,
                    panelState,
                    coroutineScope,
                    context,
                    onFullClick,
                    onAssessmentsClick,
                    onAddPhotoClick,
                    inputMethodManager,
                    view,
                    onLikeClick,
                    onWowClick,
                    onMenuAction,
                    onProfileClick,
                    onSendComment,
                    isZoomed,
                    hostState,
                    inputTargetId,
                    actionsComment,
                    onStickerClick,
                ),
            ),
            composer,
            pagerDirty or 0x36030,
            27648,
            7756,
        )
        composer.z()
        val alignment = g2.b_2.a_2.h
        // The snackbar host comes after the column's composer.z() and before the box's, using the
        // hostState also given to PhotoPageContent.
        AppSnackbarHost(hostState, i0.v_2.a.a(g2.h_2.a_2.b, alignment), composer, 6, 0)
        composer.z()
    } else {
        // Reached when the mask check at the start finds no changed slot; no holder is read or
        // created on this path.
        composer.P()
    }
    // Runs on both paths; when composer.m() is null, nothing is assigned. PhotoScreenRestart gets
    // every parameter except outerComposer, with the original changed rather than dirty.
    composer.m()?.d = PhotoScreenRestart(
        pagerState,
        uiState,
        totalCount,
        onBackClick,
        onMoreClick,
        onAssessmentsClick,
        isVip,
        onAddPhotoClick,
        onLikeClick,
        onWowClick,
        onSendComment,
        onDeleteComment,
        onComplaintComment,
        onCopyComment,
        onStickerClick,
        onFullClick,
        onProfileClick,
        onMenuAction,
        changed,
    )
}

/**
 * Writes value into the holder, without comparing it to the current value.
 */
fun updateLongState(state: p1.f2_2<Long>, value: Long) {
    state.value = value
}
