/*
 * Ignores the result key and bundle and only navigates back, submitting the found reason id.
 */
package app.settings

import android.os.Bundle
import ru.dalmenix.search2.data.enums.DeleteProfileReason

class DeleteProfileResultHandler(private val fragment: DeleteProfileFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(key: String, p2: Bundle) {
        fragment.goBack().submit(DeleteProfileReason.FOUND.id)
    }
}
