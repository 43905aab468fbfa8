/*
 * Serves two receivers, chosen by the receiver value. With 0, it shows a code error on a
 * RestoreCodeFragment. With any other value, it forwards a selected Country to a callback as
 * RestoreEvent.CountrySelected.
 */
package app.restore

import app.links.showText
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword.RestoreCodeFragment
import ru.dalmenix.search2.activities.restorepassword2.RestoreEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.dialogs.MessageDialog

internal class RestorePasswordResponseHandler(
    private val receiver: Int,
    private val data: Any
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (receiver) {
            0 -> {
                val fragment = data as RestoreCodeFragment
                val error = result as TaborError?;
                // Error 105 also opens a CLICK_TO_SUPPORT dialog with the
                // fragment_registration_2_code_error_max_tries text.
                if (error?.hasError(105) == true) {
                    MessageDialog.newInstance(MessageDialog.Type.CLICK_TO_SUPPORT, message = fragment.getString(R.string.fragment_registration_2_code_error_max_tries)).show(fragment.requireActivity().supportFragmentManager, null)
                }
                // This runs for every result, and a null error or null text passes an empty
                // string.
                showText(fragment.binding.errorText, error?.firstErrorText ?: "")
            }
            else -> {
                // data and result must match these types, or the casts throw.
                @Suppress("UNCHECKED_CAST")
                val callback = data as (Any?) -> Unit
                val country = result as Country
                callback(RestoreEvent.CountrySelected(country))
            }
        }
    }
}
