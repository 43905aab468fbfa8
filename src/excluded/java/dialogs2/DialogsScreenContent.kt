/*
 * Builds composable content in one of two shapes, picked by id, from the untyped first and second
 * inputs. With id 0 it shows the dialogs screen of a DialogsListFragment: a loading box, a failure
 * placeholder, or the dialog list with an empty-state config. Any other id shows a DateItem's date
 * as caption text, formatted with the context of a DateListFragment. Callbacks and formatted text
 * are kept in the composer and rebuilt only when their input changes or nothing usable was read
 * back.
 */
package dialogs2

import androidx.fragment.app.Fragment
import callbacks.FragmentCallback
import dates.DateListFragment
import dialogsstate.DialogsUiState
import dialogsstate.LoadState
import format.DateFormatter
import handlers.FragmentHandler
import menu.DateItem
import placeholder.EmptyState
import ru.dalmenix.search2.data.DialogData
import app.ui.calling.AppColors
import theme.AppTypography
import theme.ThemeLocals

/**
 * The runtime types of first and second depend on id: they are the fragment and UI state for id 0,
 * and the date item and date fragment otherwise.
 */
class DialogsScreenContent(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // A value read back from the composer that is identical to this object counts as absent,
        // so it triggers a rebuild.
        val empty = p1.o_2.a_2.a
        val target = second
        val source = first
        when (id) {
            0 -> {
                val fragment = source as DialogsListFragment
                val uiState = target as p1.w4_2<*>
                val composer = composerArg as p1.o_2
                val changed = changedArg as Int
                // This uses the low two bits of changed: with changed = 2 the content is skipped
                // and composer.P() runs, while 0, 1 or 3 draw it.
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    // The loading flag wins over every other state, so neither the placeholder nor
                    // the list appears while it is true.
                    if (fragment.screenState().isLoading.value as Boolean) {
                        composer.Y(1750423419)
                        // Box holding the loading indicator
                        val modifier = i0.s2_2.f(i0.j3_2.c, 32)
                        val measurePolicy = i0.p_2.d(g2.b_2.a_2.e, false)
                        val compositeKeyHash = composer.q().hashCode()
                        val localMap = composer.u()
                        val materialized = g2.g_2.c(modifier, composer)
                        val nodeFactory = h3.g_2.a_2.b_5
                        // When composer.l() returns null, p1.j_2.c() is called and a
                        // NullPointerException is thrown before any node is emitted.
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
                        cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer)
                        cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer)
                        cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer)
                        cf.a_2.c(composer, h3.g_2.a_2.h)
                        cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer)
                        val contentColorLocal = i1.s0_2.a_5
                        val providedColor = i1.ua_2.a(
                            (composer.r(ThemeLocals.LocalColors) as AppColors).textPrimary,
                            contentColorLocal
                        )
                        val alphaLocal = i1.r0_2.a
                        val contentColor = (composer.r(contentColorLocal) as n2.h1_2).a
                        // Alpha depends on the theme and on the luminance of the content color
                        p1.b0_2.b(
                            arrayOf<p1.d3_2>(
                                providedColor,
                                alphaLocal.a(
                                    if (if ((composer.r(i1.f0_2.a) as i1.e0_2).g()) f8.a_2.h(contentColor) > 0.5 else f8.a_2.h(contentColor) < 0.5)
                                        0.74f else 0.6f
                                )
                            ),
                            DialogsComposables.loadingContent, composer, 56
                        )
                        composer.z()
                        composer.S()
                    } else {
                        composer.Y(1750446719)
                        // Each composer.Y here is paired with a composer.S on every path. The
                        // early return@content runs its own S first and then still reaches the
                        // outer S after the run block.
                        run content@{
                            // The placeholder is used only when the list is loaded, it holds no
                            // dialogs, and the load state is Failed or Offline. A loaded, empty
                            // list in any other state falls through to the list, which gets the
                            // empty config.
                            if (fragment.screenState().isLoaded.value as Boolean && fragment.screenState().dialogs.isEmpty()) {
                                val loadState = (uiState.value as DialogsUiState).loadState
                                if (loadState is LoadState.Failed || loadState is LoadState.Offline) {
                                    composer.Y(-1570584794)
                                    val value = uiState.value as DialogsUiState
                                    // The onIntent reference is bound to this view model instance,
                                    // so it is rebuilt when a different view model is seen.
                                    val viewModel = fragment.viewModelLazy.value as DialogsViewModel
                                    val viewModelChanged = composer.I(viewModel)
                                    var onIntent = composer.G()
                                    if (viewModelChanged || onIntent === empty) {
                                        val reference = DialogsListFragment.OnIntentReference(
                                            1, viewModel, DialogsViewModel::class.java, "onIntent",
                                            "onIntent(Lru/dalmenix/search2/activities/dialogs/models/DialogsIntent;)V",
                                            0
                                        )
                                        composer.x(reference)
                                        onIntent = reference
                                    }
                                    Placeholder(value, onIntent as (Any?) -> Unit, null, composer, 0)
                                    composer.S()
                                    return@content
                                }
                            }
                            // This path also covers a list that is not yet loaded, or one that has
                            // dialogs.
                            composer.Y(1750458826)
                            val dialogs: e2.w_2<DialogData> = fragment.screenState().dialogs
                            val isRefreshing = fragment.screenState().isRefreshing.value as Boolean
                            val isLoaded = fragment.screenState().isLoaded.value as Boolean
                            val icon: Int = ru.dalmenix.search.R.drawable.pic_spread_arms
                            val title: Int = ru.dalmenix.search.R.string.dialogs_no_messages_title
                            val text: Int = ru.dalmenix.search.R.string.dialogs_no_messages_text
                            // The empty-state action is shown in every load state except Loading.
                            val showAction = (uiState.value as DialogsUiState).loadState !is LoadState.Loading
                            // The empty-state action and the dialog click handler each check the
                            // fragment on their own, so both are rebuilt when the fragment
                            // changes.
                            val fragmentChanged = composer.I(fragment)
                            var onAction = composer.G()
                            if (fragmentChanged || onAction === empty) {
                                onAction = FragmentCallback(2, fragment)
                                composer.x(onAction)
                            }
                            val action = onAction as () -> Unit
                            val emptyConfig = EmptyState.Config(icon, title, text, showAction, action, 6)
                            val clickChanged = composer.I(fragment)
                            var onDialogClick = composer.G()
                            if (clickChanged || onDialogClick === empty) {
                                onDialogClick = FragmentHandler(1, fragment)
                                composer.x(onDialogClick)
                            }
                            fragment.DialogsList(
                                dialogs, isRefreshing, isLoaded, emptyConfig,
                                onDialogClick as (Any?) -> Unit, composer, 0, 32
                            )
                            composer.S()
                        }
                        composer.S()
                    }
                } else {
                    composer.P()
                }
                return Unit
            }
            else -> {
                // Every id other than 0 lands here, so first must be a DateItem and second a
                // DateListFragment.
                val dateItem = source as DateItem
                val fragment: Fragment = target as DateListFragment
                val composer = composerArg as p1.o_2
                val changed = changedArg as Int
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    // The formatted string is keyed on dateItem.date, and a new DateFormatter with
                    // the fragment's context is built only when the date differs or nothing was
                    // stored.
                    val dateChanged = composer.X(dateItem.date)
                    var formatted = composer.G()
                    if (dateChanged || formatted === empty) {
                        val formatter = DateFormatter(fragment.requireContext())
                        formatter.time = dateItem.date
                        formatted = formatter.format()
                        composer.x(formatted)
                    }
                    val dateText = formatted as String
                    // The text uses the caption style from LocalTypography, passed through
                    // s3.b3_2.a together with e4.v_2.f(12).
                    i1.nd_2.b(
                        dateText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        s3.b3_2.a(
                            (composer.r(ThemeLocals.LocalTypography) as AppTypography).caption, 0L, e4.v_2.f(12),
                            null, null, null, 0L, 0, 0L, null, null, 16777213
                        ),
                        composer, 0, 0, 65534
                    )
                } else {
                    composer.P()
                }
                return Unit
            }
        }
    }
}
