/*
 * Holds an answer's id, title and body, plus optional nested Data with section id, ranking numbers
 * and display flags.
 */
package app.support2

data class Answer(
    val id: Int,
    val title: String,
    val body: String,
    val data: Data?
) {

    data class Data(
        val sectionId: Int?,
        val popularity: Int,
        val position: Int,
        val showSupport: Boolean,
        val showTelegram: Boolean,
        val showEmail: Boolean
    )
}
