/*
 * Lets the user change their username, and shows the price and balance when the change is not
 * free. createContentView builds the binding by hand, and onViewCreated wires up the save button,
 * the top-up button and edits to the name. updateSaveState and updateButtonsEnabled enable saving
 * only for a new name that the validator accepts while the network is up. onResume refreshes the
 * views and adds the fragment's listener objects to the ClientListeners created in onCreate and to
 * the connectivity service, and onPause removes those same objects.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.BalanceBinding
import app.binding.UsernameSettingsBinding
import app.feed.ArgumentObserver
import app.transition.ClientFacade
import app.transition.ResourcesProvider
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXS
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.TextInputWidget

class UsernameSettingsFragment : SettingsFragment() {
    /**
     * Assigned only in createContentView. Any earlier use throws
     * UninitializedPropertyAccessException, so onViewCreated and the update methods depend on the
     * view having been created first.
     */
    lateinit var binding: UsernameSettingsBinding

    val profileController = ServiceLocator.getService<ClientFacade>(ClientFacade::class.java)
    val usernameValidator = ServiceLocator.getService<ResourcesProvider>(ResourcesProvider::class.java)
    val balanceService = ServiceLocator.getService<TransitionManager>(TransitionManager::class.java)
    val profilesRepository = ServiceLocator.getService<ProfilesRepository>(ProfilesRepository::class.java)
    val connectivity = ServiceLocator.getService<ConnectivityService>(ConnectivityService::class.java)
    /**
     * Each listener is built once per fragment, so the instance added in onResume is the same one
     * that onPause removes.
     */
    val profileListener = MainActivityCallback(this)
    val settingsListener = SettingsListener(this)
    val balanceListener = BalanceListener(this)
    val priceListener = PricesCallback(this)
    val connectivityListener = ConnectivityStateListener(this)
    val nameSubscriber = ErrorCallbackAdapter(this)
    var prices: PricesData? = null
    var clientListeners: ClientFacade.ClientListeners? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onResume and onPause, so clientListeners is already set when those
        // methods dereference it with !!.
        clientListeners = profileController.ClientListeners()
        // The fragment is passed as the lifecycle owner, so the LiveData subscription follows the
        // fragment's lifecycle.
        profilesRepository.profileLiveData(profile().id).observe(this, ArgumentObserver(this, 1))
    }

    override fun onPause() {
        super.onPause()
        clientListeners!!.profileListeners.remove(profileListener)
        clientListeners!!.settingsListeners.remove(settingsListener)
        clientListeners!!.nameListeners.remove(nameSubscriber)
        clientListeners!!.balanceListeners.remove(balanceListener)
        clientListeners!!.priceListeners.remove(priceListener)
        connectivity.unregisterListener(connectivityListener)
    }

    override fun onResume() {
        super.onResume()
        // Views are refreshed on every resume, so profile and price data that changed while paused
        // is shown again.
        refreshViews()
        clientListeners!!.profileListeners.add(profileListener)
        clientListeners!!.settingsListeners.add(settingsListener)
        clientListeners!!.nameListeners.add(nameSubscriber)
        clientListeners!!.balanceListeners.add(balanceListener)
        clientListeners!!.addPriceListener(priceListener)
        connectivity.registerListener(connectivityListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.saveButton.setOnClickListener(UsernameChangeClickListener(this))
        binding.balance.fullupButton.setOnClickListener(SettingsClickListener(this))
        binding.usernameInput.setOnEditListener(object : TextInputWidget.OnEditListener {
            override fun onEdit(text: String) {
                updateSaveState()
            }
        })
        inputRegistry.inputs.add(binding.usernameInput)
        // The starting enabled state comes from the connectivity service at the moment the view is
        // created.
        updateButtonsEnabled(connectivity.isNetworkConnectionAvailable)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.settings_username_fragment, container, false)
        // Each required view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.balanceLayout
        // If this lookup returns null, missingId still holds the balanceLayout id, and the final
        // throw reports it.
        val balanceLayout: View? = app.binding.o_2.b(R.id.balanceLayout, view)
        if (balanceLayout != null) {
            // The balance children track their own id and are reported through balanceLayout's
            // resources. For example, a missing balance text leaves missingBalanceId at
            // your_balance_text.
            var missingBalanceId = R.id.your_balance_fullup_button
            val fullupButton = app.binding.o_2.b(R.id.your_balance_fullup_button, balanceLayout) as PrimaryButtonXS?
            if (fullupButton != null) {
                missingBalanceId = R.id.your_balance_text
                val balanceText = app.binding.o_2.b(R.id.your_balance_text, balanceLayout) as TextView?
                if (balanceText != null) {
                    // The casts to LinearLayout, here and for the root view, throw
                    // ClassCastException if the layout uses another view type.
                    val balance = BalanceBinding(
                            balanceLayout as LinearLayout,
                            fullupButton,
                            balanceText
                    )
                    missingId = R.id.new_username_text
                    val usernameInput = app.binding.o_2.b(R.id.new_username_text, view) as TextInputWidget?
                    if (usernameInput != null) {
                        missingId = R.id.price_text
                        val priceText = app.binding.o_2.b(R.id.price_text, view) as TextView?
                        if (priceText != null) {
                            missingId = R.id.save_button
                            val saveButton = app.binding.o_2.b(R.id.save_button, view) as PrimaryButtonXL?
                            if (saveButton != null) {
                                binding = UsernameSettingsBinding(
                                        view as LinearLayout,
                                        balance,
                                        usernameInput,
                                        priceText,
                                        saveButton)
                                return binding.root
                            }
                        }
                    }
                    // Reached when the username input, price text or save button is missing.
                    // missingId names the first one missing, for example price_text when the price
                    // view is absent.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
            }
            throw NullPointerException("Missing required view with ID: " + balanceLayout.resources.getResourceName(missingBalanceId))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun updateSaveState() {
        val text = binding.usernameInput.text
        val error = usernameValidator.validate(text)
        // An unchanged name keeps saving disabled even when it is valid.
        val notChanged = profile().profileInfo.name == text
        binding.saveButton.isEnabled = !notChanged && error == null && connectivity.isNetworkConnectionAvailable
        if (error != null) {
            binding.usernameInput.setError(error)
            return
        }
        // A valid name passes an empty string, which replaces any earlier error message.
        binding.usernameInput.setError("")
    }

    fun updateButtonsEnabled(netConnectionAvailable: Boolean) {
        // The top-up button depends on connectivity alone.
        binding.balance.fullupButton.isEnabled = netConnectionAvailable
        var saveEnabled = false
        // When offline, saving stays disabled without validating. When online, the same name rules
        // as updateSaveState apply, but the error text is left untouched.
        if (netConnectionAvailable) {
            val text = binding.usernameInput.text
            val error = usernameValidator.validate(text)
            val notChanged = profile().profileInfo.name == text
            saveEnabled = !notChanged && error == null
        }
        binding.saveButton.isEnabled = saveEnabled
    }

    fun refreshViews() {
        if (prices != null) {
            // Only the first changeUserName entry is used, and an empty list throws
            // IndexOutOfBoundsException. While prices is null, the price text keeps its old value.
            val price = prices!!.changeUserName[0]
            val priceText: String = Integer.toString(price.cost)
            binding.priceText.text = priceText + ""
        }
        // The profile name is filled in only when the field is empty, so a partly typed name
        // survives a pause and resume.
        if (binding.usernameInput.text.length == 0) {
            binding.usernameInput.setText(profile().profileInfo.name)
        }
        binding.balance.balanceText.text = profile().profileInfo.balance.toString() + ""
        // When the name can be changed for free, the whole balance section is hidden.
        if (profile().profileInfo.mayChangeUserNameFree) {
            binding.balance.balanceLayout.visibility = View.GONE
        } else {
            binding.balance.balanceLayout.visibility = View.VISIBLE
        }
    }

}
