/*
 * Handles each observed value according to index. Index 0 treats the fragment as a
 * DeleteProfileFragment and shows a DeleteProfileDialog that carries the timeout. Any other index
 * treats the fragment as a SystemEventsFragment and diffs the new event list into its adapter.
 */
package app.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import app.feature.events.SystemEventsAdapter
import app.feature.events.SystemEventsDiffCallback
import app.feature.events.SystemEventsFragment
import deleteprofile.DeleteProfileDialog

class SettingsObserver(private val fragment: Fragment, private val index: Int): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val deleteFragment = fragment as DeleteProfileFragment

                val timeout = value as Long?

                if (timeout != null && deleteFragment.isAdded) {
                    DeleteProfileDialog().apply {
                        arguments = Bundle().apply {
                            putLong("ARG_TIMEOUT", timeout)
                        }
                    }.show(deleteFragment.parentFragmentManager, null)
                }
            }
            else -> {
                val eventsFragment = fragment as SystemEventsFragment

                @Suppress("UNCHECKED_CAST")
                var list = value as List<Nothing>?

                val adapter = eventsFragment.binding.recyclerView.adapter as SystemEventsAdapter

                // A null list is treated as empty, so the diff removes every row.
                if (list == null) {
                    list = emptyList()
                }

                // The diff is calculated before items is reassigned, and the changes are then sent
                // to the adapter as individual notifications.
                val diffResult = DiffUtil.calculateDiff(SystemEventsDiffCallback(adapter, list))
                adapter.items = list
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            }
        }
    }
}
