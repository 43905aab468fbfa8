/*
 * Lets the user pick one code delivery method from those the caller passes in, and returns the
 * choice as an activity result. onCreate binds the layout by hand, turns the string array extra
 * into QuasaRex values and gives them to MethodsAdapter. A row tap stores the choice in both the
 * adapter and the activity and enables the request button. That button's click returns the enum
 * name with RESULT_OK and finishes. Because the button starts disabled, RESULT_OK is only set
 * after some row was tapped.
 */
package ru.dalmenix.search2.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui4.EdgeToEdgeActivity
import databinding.ActivitySelectSendCodeTypeBinding
import databinding.ItemSelectSendCodeTypeBinding
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.widgets.RadioWidget

class SelectSendCodeTypeActivity : EdgeToEdgeActivity() {
    private lateinit var binding: ActivitySelectSendCodeTypeBinding
    private lateinit var adapter: MethodsAdapter
    /**
     * Set only by the adapter's selection callback. It stays null until a row is tapped, and its
     * name is what the request button returns.
     */
    private var selectedMethod: QuasaRex? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and bound by ID lookups below. If any required view is absent,
        // the cast yields null and a NullPointerException naming that resource is thrown.
        val view = layoutInflater.inflate(R.layout.activity_select_send_code_type, null, false)
        val backButtonView = o_2.b(R.id.backButtonView, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.backButtonView))
        val methodsRecyclerView = o_2.b(R.id.methodsRecyclerView, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.methodsRecyclerView))
        val requestButtonView = o_2.b(R.id.requestButtonView, view) as PrimaryButtonL?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestButtonView))
        // The title is only required to be present in the layout.
        o_2.b(R.id.titleTextView, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.titleTextView))
        // The layout root must be a LinearLayout or this cast throws. The title is checked above
        // but is not passed to the binding.
        binding = ActivitySelectSendCodeTypeBinding(view as LinearLayout, backButtonView, methodsRecyclerView, requestButtonView)
        setContentView(binding.root)

        // Stays disabled until the adapter reports a selection, so the click handler below reads a
        // selectedMethod that a row tap has already set.
        binding.requestButtonView.isEnabled = false
        binding.requestButtonView.setOnClickListener {
            // The enum name is sent, so the caller can read it back with QuasaRex.valueOf.
            setResult(RESULT_OK, Intent().putExtra("SELECTED_METHOD_EXTRA", selectedMethod?.name))
            finish()
        }
        // Back finishes without calling setResult, so the caller gets the default RESULT_CANCELED
        // and no extra.
        binding.backButtonView.setOnClickListener { finish() }

        val availableMethodNames = intent.getStringArrayExtra("AVAILABLE_METHODS_EXTRA")
        // Names that are not QuasaRex constants are dropped instead of throwing. A missing extra
        // gives an empty list and no rows. For example, ["Sms", "Fax"] shows only the Sms row.
        val availableMethods = availableMethodNames
            ?.mapNotNull { runCatching { QuasaRex.valueOf(it) }.getOrNull() }
            ?.toList()
            ?: emptyList()

        // The first lambda records the choice and enables the button. The help callback is empty,
        // so tapping the Voice help icon has no effect in this activity.
        adapter = MethodsAdapter(
            availableMethods,
            { method ->
                selectedMethod = method
                binding.requestButtonView.isEnabled = true
            },
            { }
        )
        binding.methodsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.methodsRecyclerView.adapter = adapter
    }

    /**
     * Keeps its own selectedMethod to draw the checked state. The activity learns of a change only
     * through onMethodSelected.
     */
    private class MethodsAdapter(
        val items: List<QuasaRex>,
        val onMethodSelected: (QuasaRex) -> Unit,
        val onHelpClick: () -> Unit
    ) : RecyclerView.Adapter<MethodsAdapter.MethodViewHolder>() {
        /**
         * Starts null, so no row is checked at first. Only a row click changes it.
         */
        var selectedMethod: QuasaRex? = null

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_select_send_code_type, parent, false
            )
            // Every item layout needs these views and a CardView root, or holder creation throws.
            val helpView = o_2.b(R.id.helpView, itemView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.helpView))
            val radioView = o_2.b(R.id.radioView, itemView) as RadioWidget?
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.radioView))
            return MethodViewHolder(
                ItemSelectSendCodeTypeBinding(itemView as CardView, helpView, radioView)
            )
        }

        override fun onBindViewHolder(holder: MethodViewHolder, position: Int) {
            val item = items[position]
            // Enum constants are compared directly. For example, after Voice is tapped, only the
            // Voice row binds with checked = true.
            val isSelected = item == selectedMethod

            holder.binding.radioView.apply {
                // This when is used as a value, so it must be exhaustive. A new QuasaRex constant
                // will not compile until it gets a title here.
                val titleRes = when (item) {
                    QuasaRex.Sms -> R.string.restore_password_select_send_code_type_sms
                    QuasaRex.Voice -> R.string.restore_password_select_send_code_type_call
                    QuasaRex.ReceiveCall -> R.string.restore_password_select_send_code_type_receive_call
                    QuasaRex.Miss -> R.string.restore_password_select_send_code_type_miss
                    QuasaRex.Telegram -> R.string.restore_password_select_send_code_type_telegram
                    QuasaRex.Viber -> R.string.restore_password_select_send_code_type_viber
                    QuasaRex.WhatsApp -> R.string.restore_password_select_send_code_type_whatsapp
                }
                text = holder.binding.root.context.getString(titleRes)
                checked = isSelected
            }

            // Both the visibility and the listener are reset for items other than Voice because
            // holders are recycled. Otherwise a reused Voice holder would keep its help icon and
            // handler.
            holder.binding.helpView.visibility = if (item == QuasaRex.Voice) View.VISIBLE else View.GONE
            if (item == QuasaRex.Voice) {
                holder.binding.helpView.setOnClickListener { onHelpClick() }
            } else {
                holder.binding.helpView.setOnClickListener(null)
            }

            holder.binding.root.setOnClickListener {
                selectedMethod = item
                // Rebinds every row so the previously checked row is cleared. The activity
                // callback runs after the adapter state has been updated.
                notifyDataSetChanged()
                onMethodSelected(item)
            }
            // Checking the radio goes through the row's click handler, so both paths share one
            // selection path.
            holder.binding.radioView.setOnCheckedListener { holder.binding.root.performClick() }
        }

        inner class MethodViewHolder(
            val binding: ItemSelectSendCodeTypeBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
