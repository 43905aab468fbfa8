package registration

import app.ui4.SupportOptionsClickListener
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController

class ContactInfoHandler(private val fragment: RegistrationCodeFragment2) : HtmlTextViewController.OnLinkClickedListener {

    /**
     * The link is ignored; every click goes to a new SupportOptionsClickListener with
     * codeRequestLimitHintView as the view.
     */
    override fun onLinkClicked(url: String?) {
        val clickListener = SupportOptionsClickListener(fragment.requireContext())
        clickListener.onClick(fragment.binding.codeRequestLimitHintView)
    }

}
