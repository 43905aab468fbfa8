package app.ui

/**
 * Хранилище текущего запроса
 */
class PendingRequest(val viewModel: BalanceHistoryViewModel, val callback: LoadCompleteCallback)
