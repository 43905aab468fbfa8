/*
 * Stores a batch of new chat messages. Under the message database lock it copies the command's
 * messages, fills them, deletes old messages of the chat, saves the batch in one session and
 * returns the list. It never suspends, so it finishes in a single invokeSuspend call.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.client.commands.messages.GetNewMessagesCommand
import ru.dalmenix.search2.dao.MessageDao

class SaveNewMessagesLambda(
    val repository: ChatRepository2,
    val chatId: Long,
    val command: GetNewMessagesCommand,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SaveNewMessagesLambda(repository, chatId, command, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a CoroutineScope, or the cast throws. create ignores the scope, so the new
        // instance carries only the constructor values.
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as SaveNewMessagesLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val dao = repository.messageDao
        // Locking dao.database keeps the copy, delete and save from interleaving with other code
        // that locks the same object.
        synchronized(dao.database) {
            val messages = MessageDao.copyMessages(command.messageDataList)
            dao.fillMessages(messages)
            val session = dao.openSession()
            dao.deleteOldMessages(session, chatId, messages.size)
            MessageDao.saveMessages(session, messages)
            session.close()
            dao.fillMessages(messages)
            return messages
        }
    }
}
