/*
 * Inflates the FAQ sections row and links each of its six buttons to the matching SectionsCallback
 * method. Listeners are set once when the holder is created, so the holder needs no bind step. If
 * no callback is given, no listeners are attached and taps on the buttons do nothing.
 */
package faq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2

internal class SectionsViewHolder(parent: ViewGroup, sectionsCallback: FaqAdapter.SectionsCallback?) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.faqSectionsItem, parent, false)
) {
    private val rulesButton: TextView = itemView.findViewById(ResourceIds2.rulesButton)
    private val contactsButton: TextView = itemView.findViewById(ResourceIds2.contactsButton)
    private val paymentsButton: TextView = itemView.findViewById(ResourceIds2.paymentsButton)
    private val supportButton: TextView = itemView.findViewById(ResourceIds2.supportButton)
    /**
     * This field uses the deleteAccountButton id, and its tap goes to onDeleteAccount.
     */
    private val deleteButton: TextView = itemView.findViewById(ResourceIds2.deleteAccountButton)
    private val historyButton: TextView = itemView.findViewById(ResourceIds2.historyButton)

    init {
        // Inside this block the constructor parameter is smart-cast to non-null. Each listener
        // captures that parameter, not the it value from let.
        sectionsCallback?.let {
            rulesButton.setOnClickListener { view ->
                onRulesClick(sectionsCallback, view)
            }
            contactsButton.setOnClickListener { view ->
                onContactsClick(sectionsCallback, view)

            }
            paymentsButton.setOnClickListener { view ->
                onPaymentsClick(sectionsCallback, view)
            }
            supportButton.setOnClickListener { view ->
                onSupportClick(sectionsCallback, view)
            }
            deleteButton.setOnClickListener { view ->
                onDeleteClick(sectionsCallback, view)
            }
            historyButton.setOnClickListener { view ->
                onHistoryClick(sectionsCallback, view)
            }
        }
    }

    /**
     * Each handler ignores the tapped view and makes a single callback call. To send a button to a
     * different section, edit only that handler.
     */
    private fun onRulesClick(callback: FaqAdapter.SectionsCallback, view: View) {
        callback.onRules()
    }

    private fun onPaymentsClick(callback: FaqAdapter.SectionsCallback, view: View) {
        callback.onPayments()
    }

    private fun onHistoryClick(callback: FaqAdapter.SectionsCallback, view: View) {
        callback.onHistory()
    }

    private fun onContactsClick(callback: FaqAdapter.SectionsCallback, view: View) {
        callback.onContacts()
    }

    private fun onSupportClick(callback: FaqAdapter.SectionsCallback, view: View) {
        callback.onSupport()
    }

    /**
     * The delete button calls onDeleteAccount, whose name differs from the button field's name.
     */
    private fun onDeleteClick(callback: FaqAdapter.SectionsCallback, view: View) {
        callback.onDeleteAccount()
    }
}
