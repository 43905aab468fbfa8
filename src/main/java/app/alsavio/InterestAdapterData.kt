package app.alsavio

/**
 * One row of the feeds settings list: an interest's name and id, and whether the user follows it.
 */
data class InterestAdapterData(
    val title: String,
    val id: Int,
    val selected: Boolean,
)
