/*
 * On success, passes both addresses to the edit fragment's listener, and throws
 * NullPointerException if that listener is null.
 */
package ru.dalmenix.search2.activities.settings.email_changing

import app.calls.service.ActivityErrorCallback

class EditEmailSuccessCallback(
    val fragment: EditEmailFragment,
    val oldEmail: String, val newEmail: String
) : ActivityErrorCallback(fragment) {
    override fun onSuccess() {
        fragment.listener!!.onEditEmailAccepted(oldEmail, newEmail)
    }
}
