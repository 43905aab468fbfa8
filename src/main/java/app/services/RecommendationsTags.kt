/*
 * Exposes RecommendationsHandler's simple class name, computed once, as a tag.
 */
package app.services

import ru.dalmenix.search2.services.RecommendationsHandler

private val tag = RecommendationsHandler::class.java.simpleName

fun getTag(): String {
    return tag
}
