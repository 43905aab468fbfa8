package app.profileactions

/**
 * Holds the user's own age and gender with a from–to age range.
 */
data class AgeSettings(
    val myAge: Int,
    val isMyGenderMale: Boolean,
    val fromAge: Int,
    val toAge: Int
)
