package app.profile.menu

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import yads.tq3
import yads.wr1

/**
 * Variant 0 builds the view model factory of a [UserProfileFragment];
 * variants 1 and above call into the ads SDK object they hold.
 */
class ProviderLambda(private val variant: Int, private val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (variant) {
            // The target must match the variant's expected class, or the cast throws.
            0 -> {
                val fragment = target as UserProfileFragment
                val userId = fragment.profileId

                val builder = InitializerViewModelFactoryBuilder()
                // The profileId is read each time invoke runs, not when this lambda is built.
                val initializer = UserProfileViewModelInitializer(userId)
                val key = UserProfileViewModel::class
                // The factory answers only for UserProfileViewModel.
                builder.addInitializer(key, initializer)
                val viewModelInitializer = builder.build()
                return viewModelInitializer
            }
            1 -> return tq3.P8(target as tq3)
            else -> return wr1.c(target as wr1)
        }
    }
}
