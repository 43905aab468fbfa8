package ru.dalmenix.search2.activities.settings.email_changing

import androidx.core.os.bundleOf

/**
 * Makes the code step of EmailChangingFragment with its arguments.
 */
class EmailChangeFactory {
    companion object {
        /**
         * The code is shown in the code field as given; EmailChangingFragment passes "" as no
         * code is known when the step opens, EmailConfirmationActivity the code of the mailed link.
         */
        fun newInstance(oldEmail: String, email: String, code: String): EmailChangeFragment {
            val fragment = EmailChangeFragment()
            fragment.arguments = bundleOf(
                "OLD_EMAIL_ARG" to oldEmail,
                "EMAIL_ARG" to email,
                "CODE_ARG" to code,
            )
            return fragment
        }
    }
}
