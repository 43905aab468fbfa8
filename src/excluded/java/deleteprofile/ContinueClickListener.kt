/*
 * Handles the continue tap: it logs a metrics event and puts the selected reason id under
 * "extra.REASON_ID" only when a row is selected. It then delivers the bundle and dismisses the
 * dialog.
 */
package deleteprofile

import android.os.Bundle
import android.view.View

import ru.dalmenix.search2.data.enums.DeleteProfileReason

import network.deliverResult

internal class ContinueClickListener(private val dialog: DeleteProfileReasonDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.metricaRepository.deleteAccountNextClicked()

        val selectedItemId = dialog.adapter.selectedItem?.id

        val bundle = Bundle()
        if (selectedItemId != null) {
            bundle.putInt("extra.REASON_ID", DeleteProfileReason.parse(selectedItemId).id)
        }
        dialog.deliverResult(bundle)
        dialog.dismiss()
    }
}
