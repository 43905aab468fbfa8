package dialogs2

import kotlinx.coroutines.flow.FlowCollector

private class FilteredCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    // Passes on only non-zero values
    override suspend fun emit(value: T) {
        // The value is compared in its Long form, so 0.5 truncates to 0 and is dropped. Values
        // that are not Numbers fail the cast.
        if ((value as Number).toLong() != 0L) {
            downstream.emit(value)
        }
    }
}
