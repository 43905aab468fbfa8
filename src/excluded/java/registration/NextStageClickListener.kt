package registration

import android.view.View
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.data.RegistrationStageData

class NextStageClickListener(private val fragment: RegistrationCodeFragment2) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel.registrationRepository
        // With nothing saved yet, a default RegistrationStageData is used.
        val data = viewModel.sharedDataService.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        // Saved before the listeners run, so currentStage() already reports stage 1 with the phone
        // cleared.
        data.registrationStage = 1
        data.registrationPhone = ""
        viewModel.sharedDataService.saveData(RegistrationStageData::class.java, data)
        viewModel.listeners.forEach { listener -> listener.onStageChanged(viewModel.currentStage()) }
        (fragment.activity as RegistrationActivity).showFragment(RegistrationPhoneFragment(), false)
    }

}
