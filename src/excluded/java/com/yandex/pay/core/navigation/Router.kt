/*
 * Queues navigation commands for a Navigator that can be swapped out. Each public action wraps one
 * Command in a list and sends it through executeCommands on the main thread runner. That call
 * gives the list to the attached navigator, or stores it in pendingCommands if none is attached.
 * attach() sets the navigator and replays the stored lists in order, while detach() drops it so
 * later commands are queued again.
 */
package com.yandex.pay.core.navigation

import com.yandex.pay.core.YandexPayResult
import threading.MainThreadRunner

internal class Router(private val mainThreadRunner: MainThreadRunner) {

    private var navigator: Navigator? = null
    private val pendingCommands: MutableList<List<Command>> = mutableListOf()

    fun openScreen(screen: NavScreen) {
        executeCommands(listOf(Command.OpenScreen(screen)))
    }

    fun replaceScreen(screen: NavScreen) {
        executeCommands(listOf(Command.ReplaceScreen(screen)))
    }

    fun presentScreen(screen: NavScreen) {
        executeCommands(listOf(Command.PresentScreen(screen)))
    }

    fun goBack() {
        executeCommands(listOf(Command.GoBack))
    }

    fun finishWithResult(result: YandexPayResult) {
        executeCommands(listOf(Command.FinishWithResult(result)))
    }

    /**
     * This returns false both when no navigator is set and when the attached one reports it is
     * unavailable.
     */
    fun isAttached(): Boolean =
        (navigator?.isAvailable ?: false)

    fun attach(navigator: Navigator) {
        this.navigator = navigator
        pendingCommands.forEach {
            executeCommands(it)
        }
        pendingCommands.clear()
    }

    fun detach() {
        navigator = null
    }

    // Commands issued while no navigator is attached are queued until attach().
    private fun executeCommands(commands: List<Command>) {
        mainThreadRunner.run {
            // The local copy lets the null check smart-cast the mutable property.
            val navigator = navigator
            if (navigator != null) {
                navigator.execute(commands)
            } else {
                pendingCommands.add(commands)
            }
        }
    }
}
