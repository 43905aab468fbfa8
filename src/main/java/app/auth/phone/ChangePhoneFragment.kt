/*
 * Runs the phone-number change flow. The current verification step comes from
 * PhoneVerifyViewModel's phoneVerifyState flow and is shown as a one-row list through
 * PhoneStepAdapter. The adapter's callbacks pass user actions back to the view model. LiveData
 * events from the view model drive the progress view, error screens, toasts, a confirmation dialog
 * and the final exit. Location selection opens through ScreenNavigator, and its result returns
 * through onActivityResult under CODE_CHANGE. The view binding is cached by a nested Lazy that
 * clears itself when the view is destroyed.
 */
package app.auth.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.delegates.ServiceDelegate
import app.services.CityInputController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import phone.receivecall.PhoneStepAdapter
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentChangePhoneBinding
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.dialogs.ToastBuilder
import app.services.ScreenNavigator

/**
 * Экран смены номера телефона.
 *
 * Текущий шаг берётся из состояния ViewModel и показывается списком через адаптер.
 *
 * @see PhoneVerifyViewModel
 * @see PhoneStepAdapter
 */
class ChangePhoneFragment : Fragment(), PhoneStepAdapter.Callback {

    /**
     * Resolves to the ScreenNavigator used to open the location and messages screens and to show
     * errors.
     */
    private val fragmentDelegate = ServiceDelegate(ScreenNavigator::class.java)
    private val mTransition by fragmentDelegate
    /**
     * Created in onViewCreated, and the state collector and adapter callbacks depend on it, so it
     * must not be used before the view exists.
     */
    private lateinit var mAdapter: PhoneStepAdapter

    /**
     * Root id 0 makes the binding wrap the whole fragment view, and the binding is valid only
     * while that view exists.
     */
    private val binding by FragmentViewBindingLazy(this, FragmentChangePhoneBinding::bind, 0)
    private val viewModel by viewModels<PhoneVerifyViewModel>()

    override fun onDetach() {
        super.onDetach()
        CityInputController.hideKeyboard(activity)
    }

    /**
     * Every observer and the state collector are tied to viewLifecycleOwner, so they stop with the
     * view, and restoreOrShowPhone is called only after all of them are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvChangePhone.layoutManager = LinearLayoutManager(context)
        mAdapter = PhoneStepAdapter(this)
        binding.rvChangePhone.adapter = mAdapter
        viewModel.doneEvent.observe(viewLifecycleOwner) { onBackRequested(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Null states are skipped, and collectLatest abandons unfinished handling of an older
            // state when a newer one arrives.
            viewModel.phoneVerifyState.filterNotNull().collectLatest { state ->
                // Шаг того же типа обновляется на месте, иначе список заменяется
                if (mAdapter.getItems().getOrNull(0)?.javaClass == state.javaClass) {
                    // The count of 1 covers the single row, because the list holds exactly one
                    // step at a time.
                    mAdapter.replaceItem(0, state, 1)
                } else {
                    if (mAdapter.getItems().isNotEmpty()) {
                        mAdapter.clear()
                    }
                    mAdapter.addItems(listOf(state))
                }
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { setProgressVisible(it) }
        viewModel.errorEvent.observe(viewLifecycleOwner) { showError(it) }
        viewModel.limitedTimeAction.observe(viewLifecycleOwner) { showToast(it) }
        viewModel.registrationEvent.observe(viewLifecycleOwner) { onConfirmDialogRequested(it) }
        viewModel.restoreOrShowPhone()
    }

    // --- Callback ---

    override fun onCallRequested() {
        // Passes the current country, city and digits, and the chosen location comes back to
        // onActivityResult under CODE_CHANGE.
        mTransition.openChangeLocation(this, viewModel.countryId, viewModel.cityName, viewModel.lastDigits, CODE_CHANGE)
    }

    override fun onPhoneSubmitted(lastDigits: String) {
        // Each of the submit, confirm, switch and code callbacks hides the keyboard before handing
        // input to the view model, while onPhoneChanged, onCancel and onChangePhone do not.
        CityInputController.hideKeyboard(activity)
        viewModel.submitLastDigits(lastDigits)
    }

    override fun onPhoneConfirmed() {
        CityInputController.hideKeyboard(activity)
        viewModel.requestCall()
    }

    override fun onSwitchToSms() {
        CityInputController.hideKeyboard(activity)
        // Same call as onPhoneConfirmed and onSwitchToVoice, and the true flag is the only
        // difference.
        viewModel.requestCall(true)
    }

    override fun onSwitchToVoice() {
        CityInputController.hideKeyboard(activity)
        viewModel.requestCall()
    }

    override fun onCodeSubmitted(code: String) {
        CityInputController.hideKeyboard(activity)
        viewModel.verifyCode(code)
    }

    override fun onPhoneChanged(newPhone: String) {
        // Only assigns viewModel.phone, with no keyboard handling.
        viewModel.phone = newPhone
    }

    override fun onCancel() {
        // Cancel opens the messages screen instead of going back.
        mTransition.openMessages(requireActivity())
    }

    override fun onChangePhone() {
        viewModel.resendCode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_phone, container, false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // When extras are missing, the country id falls back to -1 and the city id to -1L.
            resultCode == Activity.RESULT_OK && requestCode == CODE_CHANGE -> data?.let { d ->
                val countryId = d.getIntExtra("extra.COUNTRY", -1)
                val cityId = d.getLongExtra("extra.CITY_ID", -1L)
                val cityName = d.getStringExtra("extra.CITY_NAME")
                val phoneFormatData = d.getParcelableExtra<PhoneFormatData>("extra.PHONE_FORMAT_DATA")
                // A result without a city name or phone format data is dropped without notifying
                // the view model.
                if (cityName != null && phoneFormatData != null) {
                    viewModel.onLocationSelected(countryId, cityId, cityName, phoneFormatData)
                }
            }

            resultCode == Activity.RESULT_OK && requestCode == RequestCodes.REQUEST_CODE -> data?.let { d ->
                val method = d.getStringExtra("SELECTED_METHOD_EXTRA")
                    ?.let { runCatching { QuasaRex.valueOf(it) }.getOrNull() }
            }

            else -> Unit
        }
    }

    /**
     * Called on doneEvent: the success toast is built while the activity is still attached, then
     * back navigation leaves the screen.
     */
    private fun onBackRequested(aVoid: Void?) {
        showInfoPopup()
        activity?.onBackPressed()
    }

    private fun setProgressVisible(visible: Boolean?) {
        // A null loading value counts as hidden.
        binding.popProgressView.setVisible(visible == true)
    }

    private fun showError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    private fun showInfoPopup() {
        // requireActivity would throw once the fragment is detached, so the toast is skipped then.
        if (activity != null) {
            // The 24dp offset is converted to pixels, for example 48 px at density 2.0.
            ToastBuilder(requireActivity())
                .setYOffset(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt())
                .setLongDuration()
                .setText(getString(R.string.change_phone_success))
                .build().show()
        }
    }

    private fun showToast(resId: Int?) {
        // A null resource id from limitedTimeAction shows nothing.
        resId?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }

    private fun onConfirmDialogRequested(aVoid: Void?) {
        showConfirmationDialog()
    }

    private fun showConfirmationDialog() {
        // A new dialog is built for each registrationEvent, and nothing here dismisses it.
        val dialog = CustomAlertDialog(requireContext())
        dialog.setTitleText(getString(R.string.code_sent_change_phone_title))
        dialog.setMessage(getString(R.string.code_sent_change_phone_message))
        dialog.setIconRes(R.drawable.icon_code_sent)
        dialog.show()
    }

    /**
     * Lazy view binding tied to the fragment's view lifecycle, built on first access from the
     * current view and discarded when that view is destroyed, so a recreated view gets a fresh
     * binding.
     */
    class FragmentViewBindingLazy<T : ViewBinding>(
        private val fragment: Fragment,
        private val viewBindingFactory: (View) -> T,
        @IdRes private val viewBindingRootId: Int
    ) : Lazy<T> {
        private var binding: T? = null

        override val value: T
            get() {
                // Access outside the view's lifetime fails with IllegalArgumentException instead
                // of returning a binding for a stale view.
                require(fragment.view != null) { "viewBinding on null view" }

                return binding ?: run {
                    // The observer is registered only when a binding is created, so each cached
                    // binding has exactly one observer that clears it.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(FragmentBindingObserver(fragment, this))
                    // Any non-zero id binds the child found by that id, and requireNotNull fails
                    // if no such child exists.
                    viewBindingFactory(
                        requireNotNull(
                            if (viewBindingRootId == 0)
                                fragment.requireView()
                            else
                                fragment.requireView().findViewById<View>(viewBindingRootId)
                        )
                    ).also {
                        binding = it
                    }
                }
            }

        override fun isInitialized(): Boolean = binding != null


        private class FragmentBindingObserver(
            private val fragment: Fragment,
            private val viewBindingProperty: FragmentViewBindingLazy<*>
        ) : DefaultLifecycleObserver {
            /**
             * Removing itself stops further calls, and clearing the cache makes the next value
             * access build from the new view.
             */
            override fun onDestroy(owner: LifecycleOwner) {
                // Отпускаем binding вместе с view фрагмента
                fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                viewBindingProperty.binding = null
            }
        }
    }

    private companion object {
        /**
         * Differs from RequestCodes.REQUEST_CODE (1), so onActivityResult can tell the location
         * result apart.
         */
        private const val CODE_CHANGE = 55
    }
}
