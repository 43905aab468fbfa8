/*
 * Builds a click handler that triggers the host activity's back press, or does nothing if no
 * activity is attached.
 */
package ru.dalmenix.search2.activities.uplaod_photos

internal fun FilesSelectFragment.BackClick(): () -> Unit = { activity?.onBackPressed() }
