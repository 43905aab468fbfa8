/*
 * Fills a complaint dialog for photos with five reasons, each pairing an icon, a text resource and
 * a PhotoComplaintReason value, and always turns the hide option on.
 */
package app.feed.postdetail

import app.data.PhotoComplaintReason
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.dialogs.ReasonDialogFragment

class PhotoComplaintDialog : ReasonDialogFragment<PhotoComplaintReason>() {
    /**
     * The holder receives the reasons in this call order, from spam to insult, so reordering these
     * lines changes the order in which they are added.
     */
    override fun populateReasons(complaintsHolder: ReasonDialogFragment<PhotoComplaintReason>.ReasonsHolder) {
        complaintsHolder.addReason(ResourceIds2.ic_complaint_spam, ResourceIds3.candid_complaint_spam, PhotoComplaintReason.Spam)
        complaintsHolder.addReason(ResourceIds2.ic_complaint_alien_photo, ResourceIds3.candid_complaint_foreign_photo, PhotoComplaintReason.AlienPhoto)
        complaintsHolder.addReason(ResourceIds2.ic_complaint_adult_photo, ResourceIds3.candid_complaint_adult_content, PhotoComplaintReason.AdultPhoto)
        complaintsHolder.addReason(ResourceIds2.ic_complaint_extremism, ResourceIds3.candid_complaint_extremism, PhotoComplaintReason.Extremism)
        complaintsHolder.addReason(ResourceIds2.ic_complaint_insult, ResourceIds3.candid_complaint_insult, PhotoComplaintReason.Insult)
    }

    /**
     * A constant true, so every instance gives the base fragment the same answer.
     */
    override fun shouldShowHideOption(): Boolean = true
}
