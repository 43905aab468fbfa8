/*
 * Runs one of several one-argument actions picked by actionId, casting both the untyped target and
 * the argument p to the types that branch needs. The branches cover slider dragging, feed chip
 * navigation, syncing the restore-password screen with its view model state, forwarding entered
 * text as an intent, and toggling invisible mode. Branches that only cause side effects return
 * Unit, while the slider branch returns a Float. An id outside 0 to 4 is passed to yf2.a, and the
 * argument must then be a String.
 */
package app.flow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.sessionui.DradeZaFragment
import chips.ChipItem
import app.feeds.FeedsFragment as BestFeedsFragment
import feeds.FeedsFragment
import app.restore.RestorePasswordInputFragment
import app.restore.RestorePasswordNewFragment
import app.feed.PlanFragment
import profilesettings.InvisibleSettingsHandler
import profilesettings.ProfileSettings
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword.RestoreCodeCallFragment
import ru.dalmenix.search2.activities.restorepassword.RestoreCodeFragment
import ru.dalmenix.search2.activities.restorepassword.RestoreNewFragment
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordIntent
import ru.dalmenix.search2.client.commands.services.PutMeldaRoCommand
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.repositories.SettingsCallback
import yads.yf2

class MultiActionFunction(
    val actionId: Int,
    val target: Any
) : Function1<Any, Any> {
    override fun invoke(p: Any): Any {
        return when (actionId)
        {
            0 -> {
                // Apply the delta clamped to [0, maxValue], carrying the fractional remainder
                target as SliderState
                p as Float
                val current = target.value
                // The accumulator carries the fractional part left over from earlier drags, so
                // small deltas add up instead of being lost to rounding.
                val targetPosition = current.v() + p + target.accumulator
                val targetPositionClamped = targetPosition.coerceIn(0f, target.maxValue.v().toFloat())
                // For example, with value 5, accumulator 0.3, delta 1.4 and max 10, the target is
                // 6.7 and is not clamped; c is 1.7, so the value becomes 7 and the accumulator
                // becomes -0.3.
                val done = targetPosition == targetPositionClamped
                val c = targetPositionClamped - current.v()
                val c_rounded = Math.round(c)
                current.f(current.v() + c_rounded)
                target.accumulator = c - c_rounded
                // An unclamped drag reports the full delta p. A clamped one reports only c, the
                // distance actually covered: with value 5 and max 6, a delta of 1.4 reports 1.0.
                if (done) p else c
            }
            1 -> {
                // Handle the feed navigation chip click
                target as FeedsFragment
                p as ChipItem
                // The screen is chosen by the chip type's ordinal, so reordering that enum changes
                // which screen each chip opens.
                when (p.type.ordinal) {
                    0 -> target.getTransitionManager()
                        .openFragment(target.requireActivity(), DradeZaFragment(), 77)

                    1 -> target.getTransitionManager()
                        .openFragment(target.requireActivity(), BestFeedsFragment())

                    2 -> target.getTransitionManager()
                        .openFavoritePosts(target.requireActivity())

                    // The favorite-authors chip reuses PlanFragment and marks its purpose through
                    // the FRAGMENT_TYPE_ARG argument.
                    3 -> {
                        val transitionManager = target.getTransitionManager()
                        val activity = target.requireActivity()
                        val bundle = Bundle()
                        bundle.putString("FRAGMENT_TYPE_ARG", "FAVORITE_AUTHORS")
                        val fragment = PlanFragment()
                        fragment.arguments = bundle
                        transitionManager.openFragment(activity, fragment)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            2 -> {
                // State changed
                target as RestorePasswordActivity
                p as RestorePasswordViewModel.StateContext
                // State and quasaRex are read from the activity's view model.
                val context = target.viewModel.stateContext
                val state = context.state
                val mgr = target.supportFragmentManager
                // The state's name is used as the fragment tag, so each state is looked up as one
                // tagged fragment.
                val tag = state.name
                val fragment = mgr.findFragmentByTag(tag)

                // A Code fragment is rebuilt only when its kind does not match quasaRex: a call
                // fragment without ReceiveCall, or a code fragment with it.
                val needReplaceFragment =
                    state == RestorePasswordViewModel.State.Code
                            && fragment != null
                            && ((fragment is RestoreCodeCallFragment && context.quasaRex != QuasaRex.ReceiveCall)
                            || (fragment is RestoreCodeFragment && context.quasaRex == QuasaRex.ReceiveCall))
                // An existing fragment is reused unless it is the wrong Code kind. Otherwise a new
                // one is built from the state ordinal, so the ordinal order must match these
                // branches. For example, state Code with a RestoreCodeFragment present and
                // quasaRex ReceiveCall gives a new RestoreCodeCallFragment.
                val newFragment = if (!needReplaceFragment && fragment != null) fragment else
                    when (context.state.ordinal) {
                        0 -> RestorePasswordInputFragment()
                        1 -> RestoreNewFragment()
                        2 -> if (context.quasaRex == QuasaRex.ReceiveCall) RestoreCodeCallFragment() else RestoreCodeFragment()
                        3 -> RestorePasswordNewFragment()
                        else -> throw NoWhenBranchMatchedException()
                    }

                // Every attached fragment other than the kept one is collected for removal;
                // detached fragments are skipped and stay in the manager.
                val fragmentsToDelete = mutableListOf<Fragment>()
                target.supportFragmentManager
                    .fragments
                    .forEach {
                        if(it.isDetached) return@forEach
                        // When replacing, the stale tagged fragment stays out of this list because
                        // replace removes it.
                        if (if (needReplaceFragment) it != fragment else it != newFragment) {
                            fragmentsToDelete.add(it)
                        }
                    }
                val trans = mgr.beginTransaction()
                fragmentsToDelete.forEach {
                    trans.remove(it)
                }
                // Replace swaps the wrong-kind fragment under the same tag. A reused fragment is
                // attached again, since it may be detached, and a missing one is added into the
                // frame.
                if (needReplaceFragment) {
                    trans.replace(
                        R.id.restorePasswordFrame,
                        newFragment,
                        tag
                    )
                } else {
                    if (fragment != null)
                        trans.attach(newFragment)
                    else {
                        trans.add(
                            R.id.restorePasswordFrame,
                            newFragment,
                            tag
                        )
                    }
                }
                // A single commit applies the removals and the add, attach or replace together.
                trans.commit()

                // The new-state view is shown only in the New state.
                target.binding.newStateView.visibility =
                    if (state != RestorePasswordViewModel.State.New) View.GONE else View.VISIBLE
                // Code, New and Question show a close icon, while the other states show a back
                // arrow.
                if (state in arrayOf(
                        RestorePasswordViewModel.State.Code,
                        RestorePasswordViewModel.State.New,
                        RestorePasswordViewModel.State.Question
                    )
                ) {
                    target.binding.restorePasswordToolbarBack.setImageResource(R.drawable.icn_sm_toolbar_close)
                } else {
                    target.binding.restorePasswordToolbarBack.setImageResource(R.drawable.icn_sm_toolbar_arrow_back)
                }

                Unit
            }
            3 -> {
                // The entered text is wrapped in a TextEntered intent and passed to the target
                // function.
                p as String
                (target as Function1<Any, Any>).invoke(RestorePasswordIntent.TextEntered(p))
                Unit
            }
            4 -> {
                // Handle invisible mode switch
                target as ProfileSettings
                p as Boolean
                // A request starts only when isLoading is exactly false. Setting it to true first
                // makes toggles rejected while that request is in flight.
                if (target.viewModel.isLoading.value == false) {
                    val loading = target.viewModel
                    loading.isLoading.value = true
                    val repository = loading.settingsRepository
                    val handler = InvisibleSettingsHandler(loading)
                    val command = PutMeldaRoCommand(p)
                    repository.client.request(repository, command, SettingsCallback(handler))
                } else {
                    // A toggle made while loading is undone by setting the switch back to the
                    // opposite of the new value.
                    target.binding.invisibleSwitch.isChecked = !p
                }
                Unit
            }
            else -> yf2.a(target as yf2, p as String)
        }
    }
}
