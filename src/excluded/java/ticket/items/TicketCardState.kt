package ticket.items

import support.SupportTicket

/**
 * Состояние шапки: открытая шапка, плашка с заявкой или закрытая шапка.
 */
internal sealed class TicketCardState {

    /**
     * Открытая шапка; [key] по умолчанию -1.
     */
    data class HeaderOpened(val key: Int = -1) : TicketCardState()

    /**
     * Плашка с заявкой.
     */
    data class Plate(val ticket: SupportTicket) : TicketCardState()

    /**
     * Закрытая шапка с ключом [key].
     */
    data class HeaderClosed(val key: Int) : TicketCardState()
}
