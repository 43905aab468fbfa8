/*
 * Returns a value chosen by arity: for 0, a ViewModel factory whose UserProfileViewModel
 * initializer gets the NotFriendDialog's title state as the user id; for 1 or any other arity, the
 * sc3 or tq3 helper results.
 */
package app.dialog

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import app.profile.menu.UserProfileViewModel
import app.profile.menu.UserProfileViewModelInitializer
import yads.sc3
import yads.tq3

class ProviderFunction0(private val arity: Int,private val receiver: Any?) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (arity) {
        0 -> {
            // The state is read on each invoke, so every factory captures the value current at
            // that moment.
            val userId = (receiver as NotFriendDialog).titleState.value
            val builder = InitializerViewModelFactoryBuilder()
            builder.addInitializer(UserProfileViewModel::class, UserProfileViewModelInitializer(userId))
            builder.build()
        }
        1 -> sc3.a(receiver as sc3)
        else -> tq3.m8(receiver as tq3)
    }
}
