/*
 * A callback that does nothing, for items that need no action.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class ProcessedItemNoOpAction : Function0<Unit> {
    override fun invoke() {}
}
