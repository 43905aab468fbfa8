/*
 * On each resume, stores the incoming result, sets the sign bit of label and calls
 * updateVipQuasaViaSubscriptionsData again with null and this object, which carries the saved
 * subscriptionData across suspensions.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.jvm.internal.ContinuationImpl
import ru.dalmenix.search2.client.commands.GetQuasaViaSubscriptionsCommand

/**
 * Holds the state of a suspended updateVipQuasaViaSubscriptionsData call between resumes.
 */
class UpdateVipSubscriptionsDataContinuation(
    val repository: CloudsBillingRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var subscriptionData: GetQuasaViaSubscriptionsCommand.ActiveSubscriptionData
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        label = label or Integer.MIN_VALUE
        return repository.updateVipQuasaViaSubscriptionsData(null, this)
    }
}
