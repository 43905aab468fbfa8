package ru.dalmenix.search2.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.repositories.PricingRepository

/**
 * The price list for a screen that shows a price: the repository's cached prices, refreshed by
 * fetchPrices.
 */
class PricingViewModel : ViewModel() {
    private val pricingRepository by ServiceDelegate(PricingRepository::class.java)

    val pricingLive: LiveData<PricesData> = pricingRepository.pricingLive

    fun fetchPrices() {
        pricingRepository.fetchPrices()
    }
}
