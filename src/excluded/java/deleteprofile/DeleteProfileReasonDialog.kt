/*
 * Shows a dialog that lists every DeleteProfileReason as a selectable row, with a refuse button
 * and a continue button whose listener reads this fragment's adapter. The selected reason's id is
 * saved under "state_type_id" and selected again when the dialog is recreated. The content view is
 * placed in a TaborAlertDialog with the delete-profile title, and its container's padding is
 * removed.
 */
package deleteprofile

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialog.TaborAlertDialog
import app.links.LazyService

import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.utils.MetricaRepository

internal class DeleteProfileReasonDialog : DialogFragment() {

    companion object {}

    /**
     * Assigned in onCreateDialog; ContinueClickListener and onSaveInstanceState read it, so both
     * depend on that call having run first.
     */
    lateinit var adapter: DeleteProfileTypeAdapter

    val metricaRepository: MetricaRepository by LazyService(MetricaRepository::class.java)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)

        @SuppressLint("InflateParams")
        val contentView = inflater.inflate(R.layout.fragment_select_delete_reason_dialog, null)

        contentView.findViewById<View>(R.id.bwRefuse).setOnClickListener(DialogActionClickListener(0, this))
        contentView.findViewById<View>(R.id.tbContinue).setOnClickListener(ContinueClickListener(this))

        val rvSelect = contentView.findViewById<RecyclerView>(R.id.rvSelect)
        rvSelect.layoutManager = LinearLayoutManager(context)
        // Each enum value becomes a ReasonOption of its localized label and id, in declaration
        // order; the DeleteDialogAction of kind 0, when invoked, makes the tbContinue button
        // visible.
        adapter = DeleteProfileTypeAdapter(
            contentView.context,
            DeleteProfileReason.values().map {
                val disabled = getString(it.stringRes)
                ReasonOption(disabled, it.id)
            },
            DeleteDialogAction(0, contentView)
        ).also(rvSelect::setAdapter)

        // Restores a selection only on recreation: the saved id is mapped to a position, and both
        // the old row and the new row are redrawn through notifyItemChanged.
        if (savedInstanceState != null) {
            val typeId = savedInstanceState.getInt("state_type_id", -1)
            val previousPosition = adapter.positionOf(adapter.selectedItem?.id ?: -1)
            val selectedPosition = adapter.positionOf(typeId)
            adapter.selectedItem = adapter.items[selectedPosition]
            adapter.notifyItemChanged(previousPosition)
            adapter.notifyItemChanged(selectedPosition)
        }

        val dialog = TaborAlertDialog(contentView.context)
        val userInfoString = getString(R.string.delete_profile_title)
        dialog.setTitleText(userInfoString)
        dialog.setBodyContent(contentView)

        val parent = dialog.getBodyContent()?.parent as? ViewGroup
        parent?.setPadding(0, 0, 0, 0)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when no row is selected, so the restore step then reads the -1
        // default.
        adapter.selectedItem?.let {
            outState.putInt("state_type_id", it.id)
        }
    }
}
