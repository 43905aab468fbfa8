/*
 * Describes a section with an optional parent id and optional nested ranking and display-flag
 * data.
 */
package app.support2

data class Section(
    val id: Int,
    val parentId: Int?,
    val title: String,
    val data: Data?
) {

    data class Data(
        val popularity: Int,
        val position: Int,
        val showSupport: Boolean,
        val showTelegram: Boolean,
        val showEmail: Boolean
    )
}
