/*
 * Acts as a cold Flow: each collect call collects the source flow through CountryFilterCollector,
 * so collectors see only filtered country lists.
 */
package ru.dalmenix.search2.activities.registration2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dalmenix.search2.data.enums.Country

class CountryFlowMapper(
    private val flow: Flow<List<Country>>,
) : Flow<List<Country>> {
    override suspend fun collect(collector: FlowCollector<List<Country>>) {
        flow.collect(
            CountryFilterCollector(collector)
        )
    }
}
