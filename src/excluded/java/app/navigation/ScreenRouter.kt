/*
 * Turns screen requests into navigation commands and runs them on the main thread against
 * whichever Navigator is bound. Each public method wraps one command in a list and posts it
 * through mainThreadRunner. If no navigator is bound when the post runs, the list is queued, and
 * bind replays the queue in order. Calling unbind makes later commands queue until the next bind.
 */
package app.navigation

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.navigation.NavigationCommand.FinishWithResultCommand
import app.navigation.NavigationCommand.NavigateBackCommand
import app.navigation.NavigationCommand.PopBackStackToCommand
import app.navigation.NavigationCommand.ReplaceScreenCommand
import app.navigation.NavigationCommand.ShowScreenCommand
import app.resources.PayResult
import app.threading.MainThreadRunner

class ScreenRouter constructor(
    private val mainThreadRunner: MainThreadRunner,
) {

    private var navigator: Navigator? = null
    private val pendingCommands: MutableList<List<NavigationCommand>> = mutableListOf()

    fun hasNavigator(): Boolean {
        // Answers false when no navigator is bound; otherwise it returns the navigator's
        // isScreenShown result.
        return navigator?.isScreenShown() ?: false
    }

    @MainThread
    fun bind(navigator: Navigator) {
        this.navigator = navigator
        // Each queued list is posted again rather than executed here, so it runs on the main
        // thread with the new navigator already set.
        pendingCommands.forEach {
            runOnMainThread(it)
        }
        // Clearing right after the loop keeps a list from being replayed twice.
        pendingCommands.clear()
    }

    @MainThread
    fun unbind() {
        navigator = null
    }

    fun popToRoot() {
        runOnMainThread(listOf(NavigateBackCommand))
    }

    fun navigateTo(screen: Screen) {
        runOnMainThread(listOf(PopBackStackToCommand(screen)))
    }

    fun presentScreen(screen: Screen) {
        runOnMainThread(listOf(ShowScreenCommand(screen)))
    }

    fun replaceWith(screen: Screen) {
        runOnMainThread(listOf(ReplaceScreenCommand(screen)))
    }

    fun sendResult(result: PayResult) {
        runOnMainThread(listOf(FinishWithResultCommand(result)))
    }

    @AnyThread
    private fun runOnMainThread(commands: List<NavigationCommand>) {
        mainThreadRunner.invoke { dispatchOrQueue(commands) }
    }

    @MainThread
    private fun dispatchOrQueue(commands: List<NavigationCommand>) {
        // The local copy lets the null check and the call use the same navigator.
        val navigator = navigator
        // Execute commands or add to pending
        if (navigator != null) {
            navigator.executeCommands(commands)
        } else {
            pendingCommands.add(commands)
        }
    }
}
