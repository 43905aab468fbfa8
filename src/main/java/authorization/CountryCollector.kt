package authorization

import kotlinx.coroutines.flow.FlowCollector
import ru.dalmenix.search2.data.enums.Country

// Collects country updates without handling them.
internal object CountryCollector : FlowCollector<Country> {
    /**
     * Each country is dropped. The collection lasts until viewModelScope ends.
     */
    override suspend fun emit(value: Country) {
    }
}
