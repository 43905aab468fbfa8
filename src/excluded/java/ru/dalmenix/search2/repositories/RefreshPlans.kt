/*
 * Fetches plans with requestCloudPaymentRefill and publishes them to the plans flow.
 */
package ru.dalmenix.search2.repositories

internal suspend fun CloudsBillingRepository.refreshPlans() {
    val command = requestCloudPaymentRefill()
    _plansFlow.value = command.plans
}
