/*
 * Declares one no-argument, no-result callback, showInformation, for implementers to provide.
 */
package ru.dalmenix.search2.activities.settings

interface InformationExecutor {
    fun showInformation()
}
