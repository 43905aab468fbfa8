package app.navigation

import androidx.annotation.MainThread

/**
 * Called on the main thread; ScreenRouter queues commands until a navigator is bound.
 */
interface Navigator {

    /**
     * Executes a list of navigation commands.
     */
    @MainThread
    fun executeCommands(commands: List<NavigationCommand>)

    /**
     * Checks if the navigator can handle the back press.
     * @return `true` if the Navigator can handle a back press.
     */
    @MainThread
    fun isScreenShown(): Boolean
}
