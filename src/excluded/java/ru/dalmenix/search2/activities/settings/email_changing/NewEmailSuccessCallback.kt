/*
 * On success, passes the new address to the fragment's listener, and throws NullPointerException
 * if that listener is null.
 */
package ru.dalmenix.search2.activities.settings.email_changing

import app.calls.service.ActivityErrorCallback

class NewEmailSuccessCallback(val fragment: NewEmailFragment, val newEmail: String) : ActivityErrorCallback(fragment) {
    override fun onSuccess() {
        fragment.listener!!.onNewEmailAccepted(newEmail)
    }
}
