package ru.dalmenix.search2.dao

import kotlinx.coroutines.flow.MutableSharedFlow
import support.ChatMessage
import support.SupportTicket

/**
 * Keeps support tickets and their messages in memory and notifies observers through shared flows.
 */
class SupportDao {

    // --- Further lists, index maps and change flows ---

    val entryList = ArrayList<Any?>()

    val entryIndex = LinkedHashMap<Any?, Any?>()

    val entryLookup = LinkedHashMap<Any?, Any?>()

    val entryGroups = LinkedHashMap<Any?, Any?>()

    val entriesChanged = MutableSharedFlow<Unit>()

    val recordList = ArrayList<Any?>()

    val recordIndex = LinkedHashMap<Any?, Any?>()

    val recordLookup = LinkedHashMap<Any?, Any?>()

    val recordGroups = LinkedHashMap<Any?, Any?>()

    val recordsChanged = MutableSharedFlow<Unit>()

    // --- Ticket Fields ---
    
    /**
     * Master list of tickets.
     */
    val ticketList = ArrayList<SupportTicket>()
    
    /**
     * Index map: Ticket.Id -> Position in ticketList
     */
    val ticketIndexById = LinkedHashMap<Int, Int>()
    
    /**
     * Flow to notify when ticket list changes.
     */
    val ticketsChanged = MutableSharedFlow<Unit>()

    // --- Message Fields ---
    
    /**
     * Master list of messages.
     */
    val messageList = ArrayList<ChatMessage>()
    
    /**
     * Composite key index: (TicketId, MessageId) -> Position in messageList
     */
    val messageIndexByKey = LinkedHashMap<Pair<Int, Int>, Int>()
    
    /**
     * Flow to notify when message list changes.
     */
    val messagesChanged = MutableSharedFlow<Unit>()

    /**
     * Batched storage for messages of a ticket.
     * - Replaces a message already stored under the same (TicketId, MessageId) key
     * - Appends new messages and records their positions per ticket
     * - Notifies messagesChanged flow
     */
    suspend fun storeMessages(ticketId: Int, messages: List<ChatMessage>) {
        // Emits messagesChanged once per call, even when messages is empty.
        for (message in messages) {
            // The key includes ticketId, so the same message id under two tickets, such as (7, 3)
            // and (8, 3), gives two entries.
            val key = Pair(ticketId, message.id)
            val existingIndex = messageIndexByKey[key]
            
            if (existingIndex != null) {
                // Replacing in place keeps the position, so messageIndexByKey and
                // messageIndicesByTicket need no change.
                messageList[existingIndex] = message
            } else {
                // The new position is the size before adding: with 4 messages stored, the next one
                // lands at index 4.
                val newIndex = messageList.size
                messageList.add(message)
                messageIndexByKey[key] = newIndex
                messageIndicesByTicket.getOrPut(ticketId) { ArrayList() }.add(newIndex)
            }
        }
        
        // Notify observers
        messagesChanged.emit(Unit)
    }

    /**
     * Batched storage for tickets with simple ID-based deduplication and accumulation (Action).
     * - Uses ticketIndexById for deduplication
     * - Updates existing tickets or appends new ones
     * - Notifies ticketsChanged flow
     */
    suspend fun storeTickets(tickets: List<SupportTicket>) {
        for (ticket in tickets) {
            // If one batch holds the same id twice, the later ticket wins and keeps the first
            // one's position.
            val existingIndex = ticketIndexById[ticket.id]
            
            if (existingIndex != null) {
                ticketList[existingIndex] = ticket
            } else {
                // Tickets are only replaced or appended, never removed, so stored positions stay
                // valid.
                val newIndex = ticketList.size
                ticketList.add(ticket)
                ticketIndexById[ticket.id] = newIndex
            }
        }
        
        // Notify observers
        ticketsChanged.emit(Unit)
    }

    /**
     * Retrieves a ticket by ID from the list.
     */
    fun getTicket(id: Int): SupportTicket? {
        val index = ticketIndexById[id]
        // Returns null for an id that was never stored.
        return if (index != null) ticketList[index] else null
    }

    /**
     * Index by TicketId: contains list positions of messages for each ticket.
     * Note: Positions are in messageList (global list).
     */
    val messageIndicesByTicket = LinkedHashMap<Int, MutableList<Int>>()
}
