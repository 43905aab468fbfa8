package ru.dalmenix.search2.activities.settings.phone.location

import app.messages.PhoneChangeController
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PhoneFormatData

/**
 * Takes the phone format for the new location and posts it as the screen's result. Loading is
 * switched off on both outcomes.
 */
internal class SaveLocationListener(
    private val viewModel: ChangeLocationViewModel,
    private val country: Int,
    private val cityId: Long,
    private val cityName: String
) : PhoneChangeController.PhoneFormatCallback {

    override fun onPhoneFormat(phoneFormatData: PhoneFormatData) {
        viewModel.result.postValue(ChangeLocationViewModel.ChangeLocationResult(cityId, cityName, country, phoneFormatData))
        viewModel.loading.postValue(false)
    }

    override fun onError(error: TaborError) {
        viewModel.error.postValue(error)
        viewModel.loading.postValue(false)
    }
}
