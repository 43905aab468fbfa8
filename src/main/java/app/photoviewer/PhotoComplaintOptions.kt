/*
 * Complaint dialog for photos that offers five reasons. Each reason is registered with a radio
 * view id, a label string and the ProfileComplaintReason it stands for.
 */
package app.photoviewer

import app.dialog.ComplaintDialog
import ru.dalmenix.search.R
import app.data.ProfileComplaintReason

class PhotoComplaintOptions : ComplaintDialog<ProfileComplaintReason>() {
    override fun setupComplaints(builder: ItemBuilder) {
        builder.apply {
            addItem(R.id.photoComplaintSpamRadio, R.string.dialog_photo_complaint_spam, ProfileComplaintReason.Spam)
            // Alien is the one reason here that the album photo dialog's list does not include.
            addItem(R.id.photoComplaintAlienRadio, R.string.dialog_photo_complaint_alien, ProfileComplaintReason.Alien)
            addItem(R.id.photoComplaintAdultRadio, R.string.dialog_photo_complaint_adult, ProfileComplaintReason.Adult)
            addItem(R.id.photoComplaintViolenceRadio, R.string.dialog_photo_complaint_violence, ProfileComplaintReason.Violence)
            addItem(R.id.photoComplaintAbuseRadio, R.string.dialog_photo_complaint_abuse, ProfileComplaintReason.Abuse)
        }
    }
}
