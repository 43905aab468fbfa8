/*
 * Builds the photo complaint dialog by filling the ReasonDialogFragment reason list with four
 * reasons. Each reason pairs a view id with a label string and the ContentComplaintReason it
 * stands for; the abuse reason uses the id complaints_at.
 */
package app.photos

import app.data.ContentComplaintReason
import resources.Ids
import resources.Strings
import ru.dalmenix.search2.dialogs.ReasonDialogFragment

class PhotoComplaintsDialog : ReasonDialogFragment<ContentComplaintReason>() {

    override fun populateReasons(complaintsHolder: ReasonsHolder) {
        complaintsHolder.addReason(
            Ids.complaints_spam,
            Strings.complaints_reason_spam,
            ContentComplaintReason.Spam
        )
        complaintsHolder.addReason(
            Ids.complaints_adult,
            Strings.complaints_reason_adult,
            ContentComplaintReason.Adult
        )
        complaintsHolder.addReason(
            Ids.complaints_violence,
            Strings.complaints_reason_violence,
            ContentComplaintReason.Violence
        )
        complaintsHolder.addReason(
            Ids.complaints_at,
            Strings.complaints_reason_abuse,
            ContentComplaintReason.Abuse
        )
    }
}
