/*
 * Carries out navigation commands on a FragmentActivity by swapping fragments in one container
 * view and naming each back stack entry after its screen. executeCommands first flushes pending
 * transactions, then hands each command to dispatchCommand, which maps its type to a show,
 * replace, pop or finish step. Every screen goes through showScreen, so every entry name is the
 * screen's screenKey, which popBackStackTo later looks up. When a back or pop step finds one entry
 * or fewer, the activity finishes with a Completed result instead of emptying the container.
 */
package app.navigation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.navigation.NavigationCommand.BackThenShowCommand
import app.navigation.NavigationCommand.FinishWithResultCommand
import app.navigation.NavigationCommand.NavigateBackCommand
import app.navigation.NavigationCommand.PopBackStackToCommand
import app.navigation.NavigationCommand.ReplaceScreenCommand
import app.navigation.NavigationCommand.ShowScreenCommand
import app.resources.PayResult
import app.resources.ResultIntentHelper
import app.transitions.FragmentTransitions
import com.yandex.pay.core.ui.fragments.BackPressHandler

class FragmentNavigator(
    private val activity: FragmentActivity, // parent Activity
    private val containerId: Int, // Container View to place fragments
) : Navigator {

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    override fun executeCommands(commands: List<NavigationCommand>) {
        // Flushes earlier asynchronous commits so that findFragmentById and backStackEntryCount
        // reflect them before the new commands run.
        fragmentManager.executePendingTransactions()
        for (it in commands) {
            dispatchCommand(it)
        }
    }

    override fun isScreenShown(): Boolean {
        val fragment = fragmentManager.findFragmentById(containerId)
        // Returns true only when the current fragment is a BackPressHandler and its onBackPressed
        // call returns true.
        return fragment is BackPressHandler && fragment.onBackPressed()
    }

    private fun dispatchCommand(command: NavigationCommand) {
        when (command) {
            is ShowScreenCommand -> showScreenCommand(command)
            is FinishWithResultCommand -> finishWithResult(command.result)
            is ReplaceScreenCommand -> replaceScreen(command)
            is BackThenShowCommand -> backThenShow(command)
            is NavigateBackCommand -> navigateBack()
            is PopBackStackToCommand -> popBackStackTo(command)
        }
    }

    private fun showScreenCommand(command: ShowScreenCommand) {
        val screen = command.screen
        showScreen(screen)
    }

    private fun showScreen(screen: Screen) {
        val fragment = screen.fragmentFactory()
        // view is used for transitions' target
        val fromView = fragmentManager.findFragmentById(containerId)?.view
        fragmentManager.beginTransaction()
            .also {
                FragmentTransitions.applyTransition(
                    it,
                    fragment,
                    fromView,
                    screen.isModal
                )
            }
            .setReorderingAllowed(true)
            .addToBackStack(screen.screenKey)
            .replace(containerId, fragment)
            .commitAllowingStateLoss()
    }

    private fun replaceScreen(command: ReplaceScreenCommand) {
        // Pops every entry, so the new screen becomes the only one on the back stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        showScreen(command.screen)
    }

    private fun navigateBack() {
        // With two entries the top one is popped; with one left, popping would empty the
        // container, so the activity finishes instead.
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            finishWithResult(PayResult.Completed)
        }
    }

    private fun backThenShow(command: BackThenShowCommand) {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack();
        }
        showScreen(command.screen)
    }

    private fun popBackStackTo(command: PopBackStackToCommand) {
        if (fragmentManager.backStackEntryCount > 1) {
            // Flag 0 pops the entries above the named one and keeps that entry itself.
            fragmentManager.popBackStack(command.screen.screenKey, 0)
        } else {
            finishWithResult(PayResult.Completed)
        }
    }

    private fun finishWithResult(result: PayResult) {
        // Hands the result back to the caller as an Intent built by ResultIntentHelper.
        activity.setResult(Activity.RESULT_FIRST_USER, ResultIntentHelper.toIntent(result))
        activity.finish()
    }
}
