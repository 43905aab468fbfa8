/*
 * Keeps sections, answers, tickets and ticket messages in memory. Each type is stored in an array
 * list, with maps from id or key to the item's position in that list. Each update method inserts
 * or replaces items, then sends one signal on that type's change flow. Each *Flow method sends a
 * snapshot right away and reads again on every signal. Positions never move, because items are
 * only appended or replaced in place until clear empties every structure.
 */
package app.data

import app.support2.Answer
import app.support2.Section
import app.support2.SortOrder
import app.support2.Ticket
import app.support2.TicketMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class SessionCache {
    private val sections = ArrayList<Section>()
    /**
     * Maps a section id to its position in sections.
     */
    private val sectionIndexById = LinkedHashMap<Int, Int>()
    /**
     * Groups positions by (parent id, sort). A position is in at most one group: the one from its
     * latest updateSections call. List order is the order in which positions joined the group.
     */
    private val sectionIndexesByKey = LinkedHashMap<Pair<Int?, SortOrder?>, MutableList<Int>>()
    /**
     * Despite the name, this is keyed by position in sections, not by section id. It records the
     * group that holds each position, so the next update can take it out of that group.
     */
    private val sectionKeyById = LinkedHashMap<Int, Pair<Int?, SortOrder?>>()
    /**
     * This flow has no replay, so a signal sent while nobody collects is lost. That is why each
     * flow sends a fresh snapshot before it starts collecting.
     */
    private val sectionsChanged = MutableSharedFlow<Unit>()

    private val answers = ArrayList<Answer>()
    private val answerIndexById = LinkedHashMap<Int, Int>()
    private val answerIndexesByKey = LinkedHashMap<Pair<Int?, SortOrder?>, MutableList<Int>>()
    private val answerKeyById = LinkedHashMap<Int, Pair<Int?, SortOrder?>>()
    private val answersChanged = MutableSharedFlow<Unit>()

    private val tickets = ArrayList<Ticket>()
    private val ticketIndexById = LinkedHashMap<Int, Int>()
    private val ticketsChanged = MutableSharedFlow<Unit>()

    private val messages = ArrayList<TicketMessage>()
    /**
     * Keyed by (ticket id, message id), so the same message id under two tickets is stored twice.
     */
    private val messageIndexByKey = LinkedHashMap<Pair<Int, Int>, Int>()
    /**
     * Despite the name, this holds positions in messages, not message ids, in arrival order for
     * each ticket.
     */
    private val messageIdsByTicket = LinkedHashMap<Int, MutableList<Int>>()
    private val messagesChanged = MutableSharedFlow<Unit>()

    private fun addSectionIndex(section: Section, sort: SortOrder?, index: Int) {
        // The group uses the section's own parentId, not an id passed by the caller.
        val key = section.parentId to sort
        sectionIndexesByKey.getOrPut(key) { mutableListOf() }.add(index)
        sectionKeyById[index] = section.parentId to sort
    }

    private fun addAnswerIndex(sectionId: Int?, sort: SortOrder?, index: Int) {
        val key = sectionId to sort
        answerIndexesByKey.getOrPut(key) { mutableListOf() }.add(index)
        answerKeyById[index] = key
    }

    /**
     * Inserts or replaces each section by id and moves it into its (parentId, sort) group.
     * Example: section 5 with parent 1, first loaded with sort S, lands at position 0 in group
     * (1,S). Loading it again with sort T keeps position 0 but moves it to (1,T), so the list for
     * (1,S) no longer shows it.
     */
    suspend fun updateSections(sort: SortOrder?, sections: List<Section>) {
        sections.forEach { section ->
            val existing = sectionIndexById[section.id]
            if (existing == null) {
                val index = this.sections.size
                this.sections.add(section)
                sectionIndexById[section.id] = index
                addSectionIndex(section, sort, index)
            } else {
                val prev = this.sections[existing]
                // keep previously loaded data when the update comes without it
                this.sections[existing] = if (section.data == null && prev.data != null) {
                    section.copy(data = prev.data)
                } else {
                    section
                }
                // Removing the position from its old group first stops it from being listed twice.
                // If the group is unchanged, this moves the section to the end of the group.
                sectionKeyById[existing]?.let { key ->
                    sectionIndexesByKey[key]?.removeAll { it == existing }
                }
                addSectionIndex(section, sort, existing)
            }
        }
        // One signal per batch, sent after every item is stored, so listeners read again only
        // once.
        sectionsChanged.emit(Unit)
    }

    /**
     * Inserts or replaces one section with the same data-keeping rule, but leaves groups alone. A
     * section first seen here is found by sectionFlow, but it shows up in sectionsFlow only after
     * updateSections includes it.
     */
    suspend fun updateSection(section: Section) {
        val existing = sectionIndexById[section.id]
        if (existing == null) {
            val index = sections.size
            sections.add(section)
            sectionIndexById[section.id] = index
        } else {
            val prev = sections[existing]
            sections[existing] = if (section.data == null && prev.data != null) {
                section.copy(data = prev.data)
            } else {
                section
            }
        }
        sectionsChanged.emit(Unit)
    }

    /**
     * Same as updateSections, except the group comes from the sectionId argument rather than from
     * a field of the answer.
     */
    suspend fun updateAnswers(sectionId: Int?, sort: SortOrder?, answers: List<Answer>) {
        answers.forEach { answer ->
            val existing = answerIndexById[answer.id]
            if (existing == null) {
                val index = this.answers.size
                this.answers.add(answer)
                answerIndexById[answer.id] = index
                addAnswerIndex(sectionId, sort, index)
            } else {
                val prev = this.answers[existing]
                this.answers[existing] = if (answer.data == null && prev.data != null) {
                    answer.copy(data = prev.data)
                } else {
                    answer
                }
                answerKeyById[existing]?.let { key ->
                    answerIndexesByKey[key]?.removeAll { it == existing }
                }
                addAnswerIndex(sectionId, sort, existing)
            }
        }
        answersChanged.emit(Unit)
    }

    /**
     * Tickets are replaced whole, without keeping earlier data, and have no groups.
     */
    suspend fun updateTickets(tickets: List<Ticket>) {
        tickets.forEach { ticket ->
            val existing = ticketIndexById[ticket.id]
            if (existing == null) {
                val index = this.tickets.size
                this.tickets.add(ticket)
                ticketIndexById[ticket.id] = index
            } else {
                this.tickets[existing] = ticket
            }
        }
        ticketsChanged.emit(Unit)
    }

    /**
     * A new message is appended, and its position is recorded under this ticket.
     */
    suspend fun updateMessages(ticketId: Int, messages: List<TicketMessage>) {
        messages.forEach { message ->
            val key = ticketId to message.id
            val existing = messageIndexByKey[key]
            if (existing == null) {
                val index = this.messages.size
                this.messages.add(message)
                messageIndexByKey[key] = index
                messageIdsByTicket.getOrPut(ticketId) { mutableListOf() }.add(index)
            } else {
                this.messages[existing] = message
            }
        }
        messagesChanged.emit(Unit)
    }

    /**
     * Sends no signal, so open flows keep showing their last list until the next update of that
     * type.
     */
    fun clear() {
        sections.clear()
        sectionIndexById.clear()
        sectionIndexesByKey.clear()
        sectionKeyById.clear()
        answers.clear()
        answerIndexById.clear()
        answerIndexesByKey.clear()
        answerKeyById.clear()
        tickets.clear()
        ticketIndexById.clear()
        messages.clear()
        messageIndexByKey.clear()
        messageIdsByTicket.clear()
    }

    /**
     * Sends the current list at once, then rebuilds it on each answersChanged signal. If a newer
     * signal arrives while a send is still waiting, collectLatest cancels that send.
     */
    fun answersFlow(sectionId: Int?, sort: SortOrder?): Flow<List<Answer>> = channelFlow {
        val load = { collectAnswers(sectionId, sort) }
        send(load())
        answersChanged.collectLatest { send(load()) }
    }

    /**
     * The sectionId argument is matched against each section's parentId, so this lists the
     * sections filed under that parent.
     */
    fun sectionsFlow(sectionId: Int?, sort: SortOrder?): Flow<List<Section>> = channelFlow {
        val load = { collectSections(sectionId, sort) }
        send(load())
        sectionsChanged.collectLatest { send(load()) }
    }

    /**
     * Sends null while no section with this id is stored.
     */
    fun sectionFlow(sectionId: Int): Flow<Section?> = channelFlow {
        val load = { findSection(sectionId) }
        send(load())
        sectionsChanged.collectLatest { send(load()) }
    }

    /**
     * Reads the current state once and does not follow later updates, unlike the flows.
     */
    suspend fun findTicket(ticketId: Int): Ticket? {
        return ticketIndexById[ticketId]?.let { tickets[it] }
    }

    fun ticketsFlow(): Flow<List<Ticket>> = channelFlow {
        val load = { sortedTickets() }
        send(load())
        ticketsChanged.collectLatest { send(load()) }
    }

    fun messagesFlow(ticketId: Int): Flow<List<TicketMessage>> = channelFlow {
        val load = { collectMessages(ticketId) }
        send(load())
        messagesChanged.collectLatest { send(load()) }
    }

    private fun collectAnswers(sectionId: Int?, sort: SortOrder?): List<Answer> {
        val key = sectionId to sort
        // A key that was never loaded gives an empty list, not null.
        return answerIndexesByKey[key]?.map { answers[it] } ?: emptyList()
    }

    private fun collectSections(sectionId: Int?, sort: SortOrder?): List<Section> {
        val key = sectionId to sort
        return sectionIndexesByKey[key]?.map { sections[it] } ?: emptyList()
    }

    private fun findSection(sectionId: Int): Section? {
        return sectionIndexById[sectionId]?.let { sections[it] }
    }

    private fun collectMessages(ticketId: Int): List<TicketMessage> {
        val ids = messageIdsByTicket[ticketId] ?: return emptyList()
        // getOrNull skips any position past the end of the current list.
        return ids.mapNotNull { messages.getOrNull(it) }
            .sortedWith(MessageOrderComparator())
    }

    private fun sortedTickets(): List<Ticket> {
        // Returns a new list sorted highest id first and leaves the stored order as it is.
        return tickets.sortedWith(TicketOrderComparator())
    }
}
