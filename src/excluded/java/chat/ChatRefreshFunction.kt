/*
 * Calls refresh on the ChatFragment given as receiver and returns Unit; a receiver of any other
 * type fails the cast with ClassCastException.
 */
package chat

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class ChatRefreshFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        val fragment = receiver as ChatFragment
        val props = ChatFragment.delegatedProperties
        fragment.refresh()
        return Unit
    }
}
