/*
 * Handles two-argument callbacks, with the branch chosen by a kind code fixed at construction.
 * Code 0 reads the result bundle of the delete-profile dialog. It then sends either a
 * remove-rewards request or a delete-profile request through the account repository client of the
 * fragment's view model. Code 1 renders an action button with the owner as its action. Any other
 * code renders a dialogs fragment's compose menu. Both of these use the first argument as the
 * composer.
 */
package app.settings

import android.os.Bundle
import components.ActionButton
import dialogs2.DialogsFragment
import ru.dalmenix.search2.client.commands.DeleteProfileCommand
import ru.dalmenix.search2.client.commands.PostRemoveRewardsCommand
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.repositories.DeleteProfileRequestCallback
import ru.dalmenix.search2.repositories.RemoveRewardsRequestCallback

class DeleteProfileResultHandler2 : (Any?, Any?) -> Any? {
    /**
     * FIELDS
     */

    @JvmField
    val kind: Int
    @JvmField
    val owner: Any?

    /**
     * CONSTRUCTOR
     */

    constructor(unused: Int, code: Int, ref: Any?) {
        // The first constructor argument is ignored; only the code and the reference are kept.
        this.kind = code
        this.owner = ref
    }

    /**
     * This fragment form always selects kind 0, the delete-result branch.
     */
    constructor(fragment: DeleteProfileFragment) : this(0, 0, fragment)

    /**
     * INVOCATION OPERATOR OVERRIDE
     */

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = owner as DeleteProfileFragment
                val requestKey = p1 as String
                val result = p2 as Bundle

                // Missing keys fall back to false and -1. An empty bundle therefore takes the
                // delete branch and passes reason id -1 to parse.
                val isAlternative = result.getBoolean("extra.IS_ALTERNATIVE_ACTION_SELECTED", false)
                val reasonId = result.getInt("extra.REASON_ID", -1)
                when (isAlternative) {
                    true -> {
                        val viewModel = fragment.viewModel
                        val deleteProfileReason = DeleteProfileReason.parse(reasonId)
                        // A reason that fails to parse gives index -1. Otherwise the switch map
                        // turns the reason's ordinal into a case index. Only indices 1, 2 and 3
                        // have a reward type, and any other index throws below.
                        val reasonIndex = if (deleteProfileReason != null) DeleteProfileViewModel.ReasonSwitchMap.map[deleteProfileReason.ordinal] else -1
                        val type = when (reasonIndex) {
                            1 -> PostRemoveRewardsCommand.Type.Goup
                            2, 3 -> PostRemoveRewardsCommand.Type.StopSearch
                            else -> throw IllegalStateException("no reward for such delete reason")
                        }
                        val repository = viewModel.accountRepository
                        val listener = RemoveRewardsListener(viewModel, type)
                        val command = PostRemoveRewardsCommand(type)
                        repository.client.request(repository, command, RemoveRewardsRequestCallback(listener))
                    }
                    false -> {
                        val viewModel = fragment.viewModel
                        val feedback = result.getString("extra.FEEDBACK")
                        val repository = viewModel.accountRepository
                        val deleteProfileReason = DeleteProfileReason.parse(reasonId)
                        val listener = DeleteProfileListener(viewModel)
                        // A blank feedback is sent as no feedback
                        val command = DeleteProfileCommand(deleteProfileReason, if (feedback != null && feedback.isBlank()) null else feedback)
                        repository.client.request(repository, command, DeleteProfileRequestCallback(repository, listener))
                    }
                }
                Unit
            }
            1 -> {
                // In this branch the owner must be a no-argument function and p1 the composer; p2
                // is unused.
                val function = owner as () -> Unit
                val composer = p1 as p1.o_2
                ActionButton(function, composer, n1.w0_2.b(1))
                Unit
            }
            else -> {
                val composer = p1 as p1.o_2
                (owner as DialogsFragment).ComposeMenu(n1.w0_2.b(1), composer)
                Unit
            }
        }
    }
}
