package app.profile.plates

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.Transition

/** Keyframes of the VIP icon's alpha: it fades in or out over 250 ms. */
class VipAlphaKeyframes(
    val kind: Int,
    val segment: Transition.Segment<Boolean>,
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 250
    }
}

/** Keyframes of the VIP icon's rotation: it turns to its rest over 250 ms as it shows, back as it hides. */
class VipRotationKeyframes(
    val kind: Int,
    val segment: Transition.Segment<Boolean>,
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 250
    }
}
