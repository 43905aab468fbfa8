/*
 * Shows the list of account-deletion reasons in a custom alert dialog and sends the chosen reason
 * back as a fragment result. onCreateDialog inflates the view, wires both buttons, builds the list
 * from every DeleteProfileReason and then restores any saved selection. Choosing a row reveals the
 * Next button. Next logs an analytics event, sends the reason id under "extra.REASON_ID" and
 * closes the dialog. Cancel only closes it and sends nothing.
 */
package app.deleteprofile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.delegates.forwardFragmentResult
import resources.R
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.utils.MetricaRepository

class DeleteProfileDialog : DialogFragment() {

    private val metricaRepositoryHolder = ServiceDelegate(MetricaRepository::class.java)

    /**
     * Resolved through metricaRepositoryHolder; only onNextClicked uses it.
     */
    private val metricaRepository by metricaRepositoryHolder

    /**
     * Assigned in setupList during onCreateDialog. onSaveInstanceState and onNextClicked read it,
     * so they depend on the dialog having been created.
     */
    private lateinit var adapter: ReasonAdapter

    companion object Args {
        /**
         * Reads the reason a caller gets back. It is -1 when Next was pressed with no selection,
         * because sendResult then leaves the key out. The key must match the one written in
         * sendResult.
         */
        fun getReasonId(data: Bundle) = data.getInt("extra.REASON_ID", -1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_profile, null)
        bindButtons(view)
        setupList(view)
        // Restoring must come after setupList because adapter is lateinit. "state_type_id" is
        // saved only when a row was selected, so otherwise -1 is passed.
        if (savedInstanceState != null) {
            adapter.selectReason(savedInstanceState.getInt("state_type_id", -1))
        }
        val dialog = CustomAlertDialog(view.context)
        dialog.setTitleText(getString(R.string.deleteprofile_delete_tabor))
        dialog.setCustomView(view)
        val v = dialog.getCustomView()
        // The custom view or its parent may be null or not a ViewGroup; the safe cast then skips
        // removing the padding.
        val parent = v?.parent
        (parent as? ViewGroup)?.let {
            it.setPadding(0, 0, 0, 0)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun bindButtons(view: View) {
        view.findViewById<View>(R.id.cancelButton).setOnClickListener { onCancelClicked(it) }
        view.findViewById<View>(R.id.nextButton).setOnClickListener { onNextClicked(it) }
    }

    private fun setupList(view: View) {
        val recyclerView: RecyclerView = view.findViewById(R.id.reasonsList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Each enum constant becomes one row with its localized label and id. Checking any row
        // calls checkedCallback, which reveals nextButton; nothing in this class hides it again.
        adapter = ReasonAdapter(
            view.context,
            DeleteProfileReason.values().map { reason ->
                ReasonItem(getString(reason.stringRes), reason.id)
            },
            checkedCallback = { showNextButton(view) }
        )
        recyclerView.adapter = adapter
    }

    private fun showNextButton(view: View) {
        view.findViewById<View>(R.id.nextButton).visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val selectedItem: ReasonItem? = adapter.selectedItem
        if (selectedItem != null) {
            outState.putInt("state_type_id", selectedItem.id)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onNextClicked(view: View) {
        //Send analytic
        metricaRepository.deleteAccountNextClicked()
        //Send result and close dialog
        val selectedItem: ReasonItem? = adapter.selectedItem
        sendResult(selectedItem?.id)
        dismiss()
    }

    private fun sendResult(typeId: Int?) {
        val result = Bundle()
        if (typeId != null) {
            // The raw id goes through DeleteProfileReason.parse and the parsed reason's id is
            // stored. With no selection the bundle is sent empty.
            result.putInt("extra.REASON_ID", DeleteProfileReason.parse(typeId).id)
        }
        forwardFragmentResult(result)
    }
}
