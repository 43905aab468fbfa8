/*
 * Dispatches a one-value callback by type code. Code 0 empties a TestQuestionFragment's adapter,
 * code 1 sets a TestsListFragment query and reloads, and any other code sends the man-messages
 * setting after a TestSettingsFragment toggle. The cast must match the fragment the code expects.
 */
package app.test

import androidx.fragment.app.Fragment
import app.settings.TestSettingsFragment
import app.tests.list.TestsListFragment
import ru.dalmenix.search2.client.commands.PutManMessagesSettingsCommand
import ru.dalmenix.search2.repositories.ManMessagesCallback

// Runs one of several value handlers, chosen by [type].
class TestSettingsLambda(private val fragment: Fragment, private val type: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val questionFragment = fragment as TestQuestionFragment
                val adapter = questionFragment.mAdapter
                adapter.items.clear()
                // A full clear has no single range to report, so the whole data set is marked as
                // changed.
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val listFragment = fragment as TestsListFragment
                // A null query becomes an empty string before the reload.
                listFragment.query = (value as String?) ?: ""
                listFragment.reload()
            }
            else -> {
                val settingsFragment = fragment as TestSettingsFragment
                // The non-null cast throws if a null value reaches this branch.
                val enabled = value as Boolean
                if (settingsFragment.viewModel.isUpdating) {
                    // A request is already running: undo the user's toggle.
                    settingsFragment.binding.manMessagesSwitch.isChecked = !enabled
                } else {
                    val model = settingsFragment.viewModel
                    // isUpdating is set before sending, so a second toggle during the request is
                    // undone above. Nothing in this branch clears it again.
                    model.isUpdating = true
                    model.loading.value = true
                    val repository = model.repository()
                    val callback = RequestResultHandler(model)
                    val command = PutManMessagesSettingsCommand(enabled)
                    repository.client.request(repository, command, ManMessagesCallback(callback, command))
                }
            }
        }
        return Unit
    }
}
