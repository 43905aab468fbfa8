/*
 * Holds one immutable snapshot of screen state; defaults describe the state before data loads:
 * counts zero, optional values null, availableYouLiked and both initial flags true, both
 * image-ready flags false.
 */
package app.profileactions

import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender

data class FenbefenNewMainUiState(
    val initialDataReady: Boolean = false,
    val youLikedCount: Int = 0,
    val newYouLikedCount: Int = 0,
    val showMutualCount: Int = 0,
    val ageSettings: AgeSettings? = null,
    val refreshKey: String? = null,
    val currentTab: FenbefenTab? = null,
    val profileData: ProfileData? = null,
    val isVip: Boolean = false,
    val photosAvailableCount: Int = 0,
    val gender: Gender? = null,
    val availableYouLiked: Boolean = true,
    val isInitial: Boolean = true,
    val isInitialLikes: Boolean = true,
    val searchImageReady: Boolean = false,
    val likesImageReady: Boolean = false
)
