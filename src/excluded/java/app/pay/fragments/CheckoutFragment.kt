/*
 * Drives the checkout screen. A view binding is attached in onViewCreated and dropped in
 * onDestroyView. The PaymentViewModel is created lazily from the activity, a resolved locale, the
 * host view model, the payment repository, the router and metrica. Every onStart calls
 * checkoutEntity and then startPayment. Avatar and view-state LiveData are observed on the view
 * lifecycle, and each state change rebinds the checkout button, card and enabled flags through
 * requireBinding, so these helpers only work while a view exists.
 */
package app.pay.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.distinctUntilChanged
import app.component.RootComponentHolder
import app.component.routerScoped
import app.databinding.PlaceholderOverlay
import app.di.RootComponent
import app.resources.PayLayouts
import app.resources.PaySdk
import app.resources.PayStrings
import app.ui.form.ProfilePresenter
import app.utils.lazyValue
import app.viewmodels.PaymentViewModel
import checkout.PayResult
import payment.di.CoreComponent
import payment.di.CoreComponentHolder
import ui.binders.TextViewDelegate
import validation.LocaleResolver

class CheckoutFragment : JSONArray2<PaymentViewModel>(PayLayouts.checkout_fragment) {

	/**
	 * Non-null only between onViewCreated and onDestroyView, so a destroyed view hierarchy is not
	 * held after that.
	 */
	private var binding: PlaceholderOverlay? = null

	private val coreComponent: CoreComponent by lazyValue(CoreComponentHolder::get)

	private val router: RootComponent by routerScoped { RootComponentHolder.from(this) }

	/**
	 * The view model is stored in this fragment's own viewModelStore, and the factory lambda runs
	 * on first access, which needs an attached activity because requireActivity throws otherwise.
	 */
	protected val viewModel: PaymentViewModel by createViewModelLazy(
		PaymentViewModel::class,
		{ viewModelStore },
		{
			PaymentViewModel.ViewModelFactory(
				requireActivity().application,
				LocaleResolver.resolve(requireActivity()),
				hostViewModel(),
				PaySdk.getInstance().getComponent().getPaymentRepository(),
				router.getRouter(),
				coreComponent.getMetrica(),
			)
		},
	)

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onStart() {
		super.onStart()

		viewModel.apply {
			// This runs on every start, not just the first, so returning to the fragment repeats
			// both calls in this order.
			checkoutEntity()
			startPayment()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding = PlaceholderOverlay.bind(view)

		// Both observers are bound to viewLifecycleOwner, so they stop with the view and are
		// registered again for each new view.
		with(viewModel) {
			observeAvatar()
			observeState()
		}

		setupAvatar()
		bindHeader()
		bindLicense()
	}

	private fun bindLicense() {
		val assistiveText = getText(PayStrings.license_agreement_text)

		viewModel.bindLicenseAgreement(
			assistiveText,
			TextViewDelegate(requireBinding().licenseAgreementText),
			requireActivity(),
		)
	}

	private fun bindHeader() {
		viewModel.bindHeader(requireBinding().headerView)
	}

	private fun setupAvatar() {
		requireBinding().headerView.setOnAvatarClickListener {
			viewModel.close()
		}
	}

	private fun PaymentViewModel.observeAvatar() {
		// distinctUntilChanged drops an emission equal to the previous one, so an unchanged
		// profile model does not rebind the avatar.
		avatarState
			.distinctUntilChanged()
			.observe(viewLifecycleOwner, ::onAvatarChanged)
	}

	private fun onAvatarChanged(model: ProfilePresenter.ProfileModel) {
		updateAvatar()
	}

	private fun PaymentViewModel.observeState() {
		viewState
			.distinctUntilChanged()
			.observe(viewLifecycleOwner, ::handleState)
	}

	private fun handleState(state: PaymentViewModel.ViewState) {
		// This runs before the branch for every state, so the button and enabled flags already
		// follow isReadyToPay before any per-state rebinding.
		refreshState()

		when (state) {
			is PaymentViewModel.ViewState.ProgressState,
			PaymentViewModel.ViewState.IdleState,
			PaymentViewModel.ViewState.EmptyState,
			-> resetCard()

			PaymentViewModel.ViewState.ResetState -> {
				resetCard()
				viewModel.onResetHandled()
			}

			is PaymentViewModel.ViewState.ErrorState -> {
				handleError(state.getError())
			}

			PaymentViewModel.ViewState.NormalState -> resetCard()
		}
	}

	private fun refreshState() {
		bindCheckoutButton()
		setButtonsEnabled(viewModel.isReadyToPay())
	}

	private fun handleError(error: PayResult?) {
		if (error == null) {
			bindCard()

			setButtonsEnabled(true)
			return
		}

		// Only Token and Error results disable the controls. Any other non-null result keeps what
		// refreshState set. A null error enables the controls whatever isReadyToPay says.
		val critical = error is PayResult.Token ||
			error is PayResult.Error

		if (critical) {
			setButtonsEnabled(false)
			bindCheckoutButton()
		}
	}

	private fun resetCard() {
		bindCard()
		bindCheckoutButton()
		setButtonsEnabled(viewModel.isReadyToPay())
	}

	private fun bindCard() {
		val hint = getString(PayStrings.card_list_new_card_action)

		viewModel.bindCards(requireBinding().cardItem, hint)
	}

	private fun bindCheckoutButton() {
		viewModel.bindCheckoutButton(requireBinding().checkoutButton)
	}

	private fun updateAvatar() {
		viewModel.bindAvatar(requireBinding().headerView.getAvatar())
	}

	/**
	 * Each call also rebinds the avatar. For ProgressState, refreshState and resetCard each call
	 * this, so the avatar is bound twice per state change.
	 */
	private fun setButtonsEnabled(enabled: Boolean) {
		requireBinding().apply {
			licenseAgreementText.isEnabled = enabled
			headerView.isEnabled = enabled
			cardItem.isEnabled = enabled
		}

		updateAvatar()
	}

	/**
	 * Throws IllegalArgumentException when called while binding is null, that is before
	 * onViewCreated or after onDestroyView.
	 */
	private fun requireBinding(): PlaceholderOverlay = requireNotNull(binding)

	companion object Factory {

		fun newInstance(): CheckoutFragment =
			CheckoutFragment()
	}
}
