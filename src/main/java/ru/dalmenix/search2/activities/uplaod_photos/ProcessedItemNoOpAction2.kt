/*
 * A second callback that does nothing, with the same behaviour as the first.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class ProcessedItemNoOpAction2 : Function0<Unit> {
    override fun invoke() {}
}
