/*
 * Function reference whose flag picks its job. Flag 0 turns a numeric id into an intro prompts
 * paging flow for the receiver view model's user, cached in that view model's scope. Any other
 * flag hands a NetworkException to a Callback2 receiver.
 */
package intro

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import kotlin.jvm.internal.FunctionReferenceImpl

import network.Callback2
import app.async.NetworkException

class IntroReference(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val flag: Int
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (flag) {
            0 -> {
                // Accepts any Number, so both an Int id and a Long id work.
                val param1 = (p1 as Number).toLong()
                val chatRepository = receiver as IntroViewModel
                return chatRepository.chatRepository.getIntroPromptsFlow(
                    chatRepository.userId,
                    listOf(param1)
                ).cachedIn(chatRepository.viewModelScope)
            }

            else -> {
                val networkException = p1 as NetworkException
                (receiver as Callback2).handle(networkException)
                return Unit
            }
        }
    }
}
