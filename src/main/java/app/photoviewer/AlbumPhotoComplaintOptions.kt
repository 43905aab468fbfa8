/*
 * Complaint dialog for album photos that offers four reasons. Each reason is registered with a
 * radio view id, a label string and the ContentComplaintReason it stands for.
 */
package app.photoviewer

import app.dialog.ComplaintDialog
import ru.dalmenix.search.R
import app.data.ContentComplaintReason

class AlbumPhotoComplaintOptions : ComplaintDialog<ContentComplaintReason>() {
    override fun setupComplaints(builder: ItemBuilder) {
        builder.apply {
            // Each call binds one radio id and label to one reason value, so every id must stay
            // unique within the dialog.
            addItem(R.id.albumPhotoComplaintSpamRadio, R.string.dialog_album_photo_complaint_spam, ContentComplaintReason.Spam)
            addItem(R.id.albumPhotoComplaintAdultRadio, R.string.dialog_album_photo_complaint_adult, ContentComplaintReason.Adult)
            addItem(R.id.albumPhotoComplaintViolenceRadio, R.string.dialog_album_photo_complaint_violence, ContentComplaintReason.Violence)
            addItem(R.id.albumPhotoComplaintAbuseRadio, R.string.dialog_album_photo_complaint_abuse, ContentComplaintReason.Abuse)
        }
    }
}
