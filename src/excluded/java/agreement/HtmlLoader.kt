package agreement

class HtmlLoader(private val fragment: AgreementFragment) : (String?) -> Unit {
    override fun invoke(it: String?) {
        // Null values are ignored, so the web view keeps its last page.
        if (it != null) {
            fragment.binding.webView.loadData(it, "text/html; charset=UTF-8", null)
        }
    }
}
