/*
 * Tracks whether the rate-this-app prompt was completed, using RateThisAppHandler.Data from
 * SharedDataService, and sends ratings to the server before setting that flag.
 */
package ru.dalmenix.search2.repositories

import app.delegates.awaitCommand
import ru.dalmenix.search2.handlers.RateThisAppHandler
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.RateAppCommand
import ru.dalmenix.search2.utils.utils.SharedDataService

class RateAppRepository(
        private val coreTaborClient: CoreTaborClient,
        private val sharedDataService: SharedDataService
) {
    fun isRateNotShown(): Boolean {
        // With no stored data it returns false, so the prompt counts as shown.
        val rating = sharedDataService.loadData(RateThisAppHandler.Data::class.java) ?: return false
        return !rating.wasRateThisApp2
    }

    suspend fun submitRating(rate: Int? = null, comment: String? = null) {
        val command = RateAppCommand(rate, comment)
        // The flag is set only after awaitCommand returns. If awaitCommand throws, the saved data
        // stays unchanged.
        coreTaborClient.awaitCommand(this, command)
        // With no stored data, nothing is saved.
        val rating = sharedDataService.loadData(RateThisAppHandler.Data::class.java) ?: return
        rating.wasRateThisApp2 = true
        sharedDataService.saveData(RateThisAppHandler.Data::class.java, rating)
    }
}
