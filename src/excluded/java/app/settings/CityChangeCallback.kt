package app.settings

import android.util.TypedValue
import ru.dalmenix.search2.dialogs.ToastBuilder
import app.billing2.SearchMainFragment
import app.main.MainBaseActivity
import app.links.TimeTracker
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.utils.utils.ServiceLocator

class CityChangeCallback(@JvmField val fragment: CityFragment) : CoreTaborClient.BaseCallback() {
    override fun onSuccess() {
        ServiceLocator.getService(TimeTracker::class.java)
            .groupTracker(SearchMainFragment::class.java.simpleName).track()
        // The activity may be gone by the time this arrives; the refresh is then skipped.
        val mainActivity = fragment.activity as MainBaseActivity?
        mainActivity?.refreshProfileAndCounters()
        if (fragment.activity != null) {
            val toastBuilder = ToastBuilder(fragment.requireActivity())
            // The offset is 24dp converted to pixels, for example 72 at density 3.0.
            toastBuilder.gravity = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                fragment.getResources().getDisplayMetrics()
            )
                .toInt()
            toastBuilder.duration = 1
            toastBuilder.message = fragment.getString(R.string.city_changed_bought)
            toastBuilder.build().show()
        }
        // The screen closes only on success; on failure it stays open and shows the error. A
        // detached fragment has no manager to pop.
        if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
    }

    override fun onFailure(taborError: TaborError?) {
        fragment.userService.showFragmentError(fragment, taborError)
    }
}
