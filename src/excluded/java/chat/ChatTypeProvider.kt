/*
 * Reads trackerDelegate with the property at index 4 of ChatViewModel.delegatedProperties, casts
 * the result to AnalyticsTracker and returns its view for the Chat ad placement.
 */
package chat

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import l00.AnalyticsTracker

class ChatTypeProvider(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        val delegate = (receiver as ChatViewModel).trackerDelegate.getValue(ChatViewModel.delegatedProperties[4])
        return (delegate as AnalyticsTracker).forPlacement(AnalyticsTracker.AdPlacement.Chat)
    }
}
