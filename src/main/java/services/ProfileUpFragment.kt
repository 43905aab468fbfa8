/*
 * Drives the profile-up purchase screen. It fills a hint from the user's rate and city, using a
 * different format for Male, and a star checkbox switches the displayed price. Prices are cached
 * in two fields by onPricesLoaded and read later by updatePrice, so both costs are zero until
 * prices arrive. On each resume it requests the profile search position and redraws the hint from
 * the own profile on success. The checkbox state also goes to the payment callback, and a toast
 * confirms a finished purchase.
 */
package services

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.dialogs.ToastBuilder
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.profiles.GetProfileSearchPositionCommand
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import app.transition.ClientFacade
import ru.dalmenix.search2.widgets.CheckBoxWidget

open class ProfileUpFragment : ServiceBuyActivity() {

    /**
     * Cached from the first profileUp price entry. It stays 0 until onPricesLoaded runs.
     */
    private var profileUpCost: Int = 0
    private var starCost: Int = 0

    @SuppressLint("InflateParams")
    override fun createContentView(): View  = layoutInflater.inflate(R.layout.profile_up_content_item, null)

    /**
     * Shows the search-top info dialog with an empty text argument each time the main part is
     * ready.
     */
    override fun onMainReady() = InfoDialogFragment.create(InfoDialogFragment.DialogType.SEARCH_TOP, "")
        .show(supportFragmentManager, null)

    override fun onProfileUpdated(data: ProfileData) {
        // Returns early when there is no content view, leaving the hint and checkbox unconfigured.
        val contentView = fragmentView ?: return
        val hintText = contentView.findViewById<TextView>(R.id.profile_up_hint_text)
        val starComboBox = contentView.findViewById<CheckBoxWidget>(R.id.profile_up_star_combo_box)

        // Compares the enum by reference, so any value other than Male takes the female format.
        if (data.profileInfo.gender === Gender.Male) {
            hintText.text = Html.fromHtml(String.format(
                getString(R.string.profile_up_hint_male_format),
                data.profileInfo.rate,
                data.profileInfo.city
            ))
        } else {
            hintText.text = Html.fromHtml(String.format(
                getString(R.string.profile_up_hint_female_format),
                data.profileInfo.rate,
                data.profileInfo.city)
            )
        }

        // The handler is attached before the box is checked. The explicit updatePrice(true) below
        // sets the initial price whether or not setChecked fires the handler.
        starComboBox.setOnClickHandler { updatePrice(it) }
        starComboBox.setChecked(true)
        updatePrice(true)
    }

    override fun bindPaymentCallback(callback: ClientFacade.ClientListeners) {
        // Reads the checkbox directly. The !! throws if fragmentView is null at payment time.
        callback.setStar(fragmentView!!.findViewById<CheckBoxWidget>(R.id.profile_up_star_combo_box).isChecked())
    }

    override fun onPurchaseFinished() {
        ToastBuilder(this)
            .apply {
                // Converts 24 dp to pixels for the current density, for example 48 px at density
                // 2.0.
                gravity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
                duration = 1
                message = getString(R.string.profile_up_service_bought)
            }
            .build()
            .show()
    }

    override fun onPricesLoaded(data: PricesData) {
        // Only index 0 of each list is used, so an empty list throws IndexOutOfBoundsException.
        profileUpCost = data.profileUp[0].cost
        starCost = data.star[0].cost

        // Shows the star surcharge. For example, a star cost of 150 and a profile-up cost of 100
        // display "+50".
        val higherCost = starCost - profileUpCost
        fragmentView!!.findViewById<TextView>(R.id.star_cost_text).text = "+$higherCost"

        val isStarChecked = fragmentView!!.findViewById<CheckBoxWidget>(R.id.profile_up_star_combo_box).isChecked()
        val targetCos = if (isStarChecked) {
            starCost
        } else {
            profileUpCost
        }
        // The discount argument is always 0 on this screen.
        setupCost(targetCos, 0)
    }

    /**
     * Makes the same choice as onPricesLoaded, driven by checkbox clicks. Before prices load,
     * either branch passes 0.
     */
    open fun updatePrice(checked: Boolean) {
        val targetCos = if (checked) {
            starCost
        } else {
            profileUpCost
        }
        setupCost(targetCos, 0)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(toolbar) {
            setTitle(R.string.services_profile_up_title)
            setMenuButtonAsBack(true)
        }
        descButton.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the hint is refreshed after returning to the screen. On success
        // the callback takes rate and city from ownProfile().
        executeCommand(GetProfileSearchPositionCommand(), false, object : CoreTaborClient.DefaultCallback() {
            override fun onSuccess() {
                val profileData = ownProfile()

                // Unlike onProfileUpdated, this asserts fragmentView is non-null and throws if the
                // view is gone.
                val hintText = fragmentView!!.findViewById<TextView>(R.id.profile_up_hint_text)

                if (profileData.profileInfo.gender === Gender.Male) {
                    hintText.setText(Html.fromHtml(String.format(
                        getString(R.string.profile_up_hint_male_format),
                        profileData.profileInfo.rate,
                        profileData.profileInfo.city)
                    ))
                } else {
                    hintText.setText(Html.fromHtml(String.format(
                        getString(R.string.profile_up_hint_female_format),
                        profileData.profileInfo.rate,
                        profileData.profileInfo.city
                    )))
                }
            }
        })
    }
}
