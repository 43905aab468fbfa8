/*
 * Writes each name emitted by CallingNameObserver's flow into the activity's calling view.
 */
package ru.dalmenix.search2.activities.application

import kotlinx.coroutines.flow.FlowCollector

class CallingNameCollector(val activity: ApplicationActivity) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        activity.callingView.setName(value!!)
    }
}
