/*
 * Hosts the payment screen by wiring a layout binding to a PaymentViewModel and turning the view
 * model's state changes into view bindings. The view model is built lazily by a factory that uses
 * the activity, the current locale, the app's card repository and two dependency components. Once
 * the view exists, two LiveData streams filtered by distinctUntilChanged drive the UI. View states
 * rebind the checkout button and card item and toggle enabled flags, and avatar states rebind the
 * header avatar. Loading starts in onStart, and the binding lives only between onViewCreated and
 * onDestroyView.
 */
package com.yandex.pay.core.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import com.yandex.pay.core.LayoutIds
import com.yandex.pay.core.PayApp
import com.yandex.pay.core.StringRes
import com.yandex.pay.core.di.CoreComponent
import com.yandex.pay.core.di.CoreComponentHolder
import com.yandex.pay.core.extensions.lazyProvider
import com.yandex.pay.core.ui.views.TextLinkHandler
import com.yandex.pay.core.ui.views.presenters.AvatarPresenter
import com.yandex.pay.core.viewmodels.PaymentViewModel
import errors.PaymentError
import databinding.FragmentPaymentBinding
import classic.ClassicComponent
import providers.ClassicComponentProvider
import providers.FragmentLazy
import utils.LocaleUtils

internal class PaymentFragment : BaseFragment<PaymentViewModel>(LayoutIds.paymentFragment) {
    /**
     * Holds the view binding only while the view exists: it is set in onViewCreated and cleared in
     * onDestroyView.
     */
    private var binding: FragmentPaymentBinding? = null
    /**
     * Throws IllegalArgumentException when read outside that window, so every bind helper below
     * must run only while the view is alive.
     */
    private val requireBinding: FragmentPaymentBinding
        get() = requireNotNull(binding)

    private val coreComponent: CoreComponent by lazyProvider(CoreComponentHolder::get)
    private val classicComponent: ClassicComponent by FragmentLazy.create(this) { ClassicComponentProvider.componentFor(this) }

    /**
     * The factory lambda runs on the first access of viewModel, so that access must happen while
     * the fragment is attached, because requireActivity throws otherwise.
     */
    override val viewModel: PaymentViewModel by viewModels(
        factoryProducer = {
            with(requireActivity()) {
                PaymentViewModel.Factory(
                    application,
                    LocaleUtils.currentLocale(this),
                    payViewModel,
                    PayApp.instance.component().cardRepository(),
                    classicComponent.router(),
                    coreComponent.metrica
                )
            }
        }
    )

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the background calls subscribe and loadOrder
        // again.
        viewModel.subscribe()
        viewModel.loadOrder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPaymentBinding.bind(view)
        // LiveData delivers values only once the view lifecycle is started, so these observers
        // fire after the binding above is set. distinctUntilChanged drops any value equal to the
        // previous one.
        viewModel.avatarState().distinctUntilChanged().observe(viewLifecycleOwner, ::onAvatarEvent)
        viewModel.viewState().distinctUntilChanged().observe(viewLifecycleOwner, ::onStateChanged)
        initViews()
        bindHeader()
        bindLicenseText()
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the fragment from holding on to views of the destroyed
        // hierarchy.
        binding = null
        super.onDestroyView()
    }

    private fun onStateChanged(state: PaymentViewModel.ViewState) {
        // Every state first rebinds the checkout button and reapplies the enabled flags from
        // isCheckoutEnabled, and the branches below then add work for each state.
        refreshViews()

        when (state) {
            PaymentViewModel.ViewState.InitialState,
            PaymentViewModel.ViewState.ReadyState,
            PaymentViewModel.ViewState.LoadingState,
            is PaymentViewModel.ViewState.IdleState -> {
                resetPaymentState()
            }

            PaymentViewModel.ViewState.CompletedState -> {
                resetPaymentState()

                // Only the completed state reports back to the view model, and it does so after
                // the card and checkout views have been rebound.
                viewModel.onPaymentCompleted()
            }

            is PaymentViewModel.ViewState.ErrorState -> {
                handleError(state.error)
            }
        }
    }

    /**
     * A null error restores the card item and enables the controls. A fatal or recoverable error
     * disables them and rebinds checkout. Any other error subtype changes nothing beyond what
     * refreshViews already did.
     */
    private fun handleError(error: PaymentError?) {
        if (error == null) {
            bindCardItem()
            setButtonsEnabled(true)

            return
        }

        when (error) {
            is PaymentError.FatalError, is PaymentError.RecoverableError -> {
                setButtonsEnabled(false)
                bindCheckoutButton()
            }
        }
    }

    private fun resetPaymentState() {
        bindCardItem()
        bindCheckoutButton()

        // The enabled state follows the view model: for example, isCheckoutEnabled false leaves
        // the license text, header and card item disabled.
        setButtonsEnabled(viewModel.isCheckoutEnabled)
    }

    private fun initViews() {
        requireBinding.yandexpayHeaderView.setOnAvatarClickListener { viewModel.onAvatarClick() }
    }

    private fun bindLicenseText() {
        viewModel.bindLicense(
            getText(StringRes.licenseAgreementText),
            TextLinkHandler(requireBinding.yandexpayLicenseAgreementText),
            requireActivity()
        )
    }

    private fun bindCardItem() {
        viewModel.bindCardItem(
            requireBinding.yandexpayCardItem,
            cardActionStub = getString(StringRes.newCardAction)
        )
    }

    private fun bindCheckoutButton() {
        viewModel.bindCheckout(requireBinding.yandexpayCheckoutButton)
    }

    private fun bindHeader() {
        viewModel.bindHeader(requireBinding.yandexpayHeaderView)
    }

    private fun updateAvatar() {
        viewModel.bindAvatar(requireBinding.yandexpayHeaderView.getAvatar())
    }

    /**
     * Toggles the three interactive views together and then rebinds the avatar, so every enable
     * change also refreshes the header avatar.
     */
    private fun setButtonsEnabled(enabled: Boolean) = with(requireBinding) {
        yandexpayLicenseAgreementText.isEnabled = enabled
        yandexpayHeaderView.isEnabled = enabled
        yandexpayCardItem.isEnabled = enabled

        updateAvatar()
    }

    private fun refreshViews() {
        bindCheckoutButton()
        setButtonsEnabled(viewModel.isCheckoutEnabled)
    }

    /**
     * Rebinds the avatar from the view model on each distinct avatar state.
     */
    private fun onAvatarEvent(state: AvatarPresenter.AvatarState) {
        updateAvatar()
    }

    companion object {
        fun create(): PaymentFragment {
            return PaymentFragment()
        }
    }
}
