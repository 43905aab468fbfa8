package registration

import app.ui4.SupportOptionsClickListener
import views.ImageCaptionView
import yads.hb4

class ContactInfoHandler(private val fragment: RegistrationCodeFragment2) : ImageCaptionView.CaptionListener, hb4 {

    /**
     * The caption text is ignored; every click goes to a new SupportOptionsClickListener with
     * femaleRadio as the view.
     */
    override fun onCaptionClicked(s: String?) {
        val clickListener = SupportOptionsClickListener(fragment.requireContext())
        clickListener.onClick(fragment.binding.femaleRadio)
    }

}
