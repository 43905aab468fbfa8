package payment.ui

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import metrica.MetricaEvent
import ru.dalmenix.search.R

internal class LicenseLinkFunction(
    private val viewModel: PaymentViewModel,
    private val activity: FragmentActivity
) : () -> Unit {

    /**
     * Reports a license event and opens the agreement URL from string resources in any app that
     * handles a view intent.
     */
    override fun invoke() {
        viewModel.metrica.report(MetricaEvent.License)
        val uri = Uri.parse(activity.getString(R.string.license_agreement_url))
        // If no installed app handles the view intent, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
