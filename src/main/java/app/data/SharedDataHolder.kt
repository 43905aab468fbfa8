/*
 * Wraps a SharedDataService in a private property and declares nothing else.
 */
package app.data

import ru.dalmenix.search2.utils.utils.SharedDataService

class SharedDataHolder(private val sharedData: SharedDataService)
