package app.photoviewer

import app.dialog.ComplaintDialog
import ru.dalmenix.search.R
import app.data.ContentComplaintReason

class AlbumPhotoComplaintOptions : ComplaintDialog<ContentComplaintReason>() {
    override fun setupComplaints(builder: Builder) {
        builder.apply {
            // Each add pairs a radio view id, its label string and a reason value; this list has
            // no Alien entry.
            add(R.id.albumPhotoComplaintSpamRadio, R.string.dialog_album_photo_complaint_spam, ContentComplaintReason.Spam)
            add(R.id.albumPhotoComplaintAdultRadio, R.string.dialog_album_photo_complaint_adult, ContentComplaintReason.Adult)
            add(R.id.albumPhotoComplaintViolenceRadio, R.string.dialog_album_photo_complaint_violence, ContentComplaintReason.Violence)
            add(R.id.albumPhotoComplaintAbuseRadio, R.string.dialog_album_photo_complaint_abuse, ContentComplaintReason.Abuse)
        }
    }
}
