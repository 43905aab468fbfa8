package payment.ui

/**
 * Closes the container through the parent view model, which lets the visible screen consume the
 * close first.
 */
internal class RefreshRouterAction(private val viewModel: Confirm3DSViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.parentViewModel.closeContainer()
    }
}
