/*
 * Runs a support chat that shows either a compose screen for a new ticket or an open ticket
 * screen, held as Compose state and driven by send, attach, edit, vote and paging actions. Each
 * action reads the current ChatState and builds a modified copy. Requests go to
 * model.supportRepository inside model.viewModelScope, and failures are reported through
 * model.showMessage. Every non-null screen change passes through setScreen, which also caches the
 * latest NewScreen and each TicketScreen by ticket id, so reopening a ticket restores its drafts
 * and list state. File uploads run through a FileUploader whose event flow, collected from init,
 * writes DONE and REMOVE results back into the shown screen's file lists.
 */
package search

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.base.AttachState
import app.base.AttachState.FileAttachUFile
import support.ticket.ChatItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import paging.MessagesListState
import paging.zipWithNeighbors
import app.support.CreateTicketResult
import app.support.EditTicketMessageResult
import app.support.SendTicketMessageResult
import resources.Strings
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.u_file_system.UFile
import app.support3.SupportViewModel
import app.support2.EditResult
import app.support2.OpenResult
import app.support2.SendResult
import app.support2.Ticket
import app.support2.TicketMessage

/**
 * Every coroutine started here runs in the passed model's viewModelScope, so all of them end when
 * that scope is cancelled.
 */
class SupportChat(
    private val model: SupportViewModel,
) {
    /**
     * Both screen shapes expose inputText, so the text field can be bound without checking which
     * screen is shown.
     */
    sealed interface ChatState {
        val inputText: TextFieldState

        /**
         * sectionId may be null. Files attached here are tracked by the uploader under ticket id
         * -1, as currentTicketId and setSectionId show.
         */
        data class NewScreen(
            val sectionId: Int?,
            val inputFiles: List<FileAttachUFile> = emptyList(),
            override val inputText: TextFieldState = TextFieldState(),
        ) : ChatState

        /**
         * Keeps two separate file lists: inputFiles for a new message and editingFiles for the
         * message being edited. isEditing decides which list attach, remove and slot counting work
         * on.
         */
        data class TicketScreen(
            val ticket: Ticket,
            val inputFiles: List<FileAttachUFile> = emptyList(),
            val editingMessage: TicketMessage? = null,
            val editingFiles: List<FileAttachUFile> = emptyList(),
            val messagesListState: MessagesListState = MessagesListState(),
            override val inputText: TextFieldState = TextFieldState(),
        ) : ChatState {
            val isEditing: Boolean
                get() = editingMessage != null
        }
    }

    /**
     * Set only by setScreen. It lets setSectionId keep the draft text and files when the section
     * changes or the new-ticket screen is shown again.
     */
    private var lastNewScreen: ChatState.NewScreen? = null

    /**
     * Being an inner class, it can call the private updateFile and removeFile through the passed
     * instance. A DONE event replaces the matching entry in place, and a REMOVE event filters it
     * out.
     */
    private inner class TicketEventCollector(
        private val viewModel: SupportChat,
    ) : FlowCollector<FileUploader.FileEvent> {
        override suspend fun emit(value: FileUploader.FileEvent) {
            handleEvent(value)
        }

        private fun handleEvent(event: FileUploader.FileEvent) {
            when (event.type) {
                FileUploader.EventType2.DONE -> {
                    viewModel.updateFile(event.file)
                }

                FileUploader.EventType2.REMOVE -> {
                    viewModel.removeFile(event.file)
                }
            }
        }
    }

    /**
     * Upload state lives in this FileUploader, bound to the same scope. Screens only hold copies,
     * which withTicketFiles refreshes from it.
     */
    private val chatRepository = FileUploader(model.viewModelScope)
    /**
     * Holds the ticket collection started by openTicket. It is cancelled when another ticket opens
     * or when cancelJob runs.
     */
    private var collectJob: Job? = null

    private val screenState = mutableStateOf<ChatState?>(null)
    private val messageItems = mutableStateOf<Flow<List<ChatItem?>>?>(null)
    private val focusedMessageId = mutableStateOf<Int?>(null)
    private val isLoading = mutableStateOf(false)
    /**
     * Starts true. Each submit path sets it false while its request runs and sets it back to true
     * afterwards.
     */
    private val isSubmitting = mutableStateOf(true)
    /**
     * Per-ticket cache written by setScreen. Nothing in this class removes entries, so a ticket
     * reopened later gets its last state back.
     */
    private val ticketScreens = mutableMapOf<Int, ChatState.TicketScreen>()

    fun getIsSubmitting(): Boolean {
        return isSubmitting.value
    }

    fun getIsLoading(): Boolean {
        return isLoading.value
    }

    fun getScreenState(): ChatState? {
        return screenState.value
    }

    fun getTicketScreen(): ChatState.TicketScreen? {
        return getScreenState() as? ChatState.TicketScreen
    }

    fun getMessageItems(): Flow<List<ChatItem?>>? {
        return messageItems.value
    }

    fun getFocusedMessageId(): Int? {
        return focusedMessageId.value
    }

    /**
     * collect suspends for as long as the event flow lasts, so it runs in its own coroutine
     * started when the object is constructed.
     */
    init {
        model.viewModelScope.launch {
            chatRepository.events.collect(TicketEventCollector(this@SupportChat))
        }
    }

    /**
     * The text is cleared in place, because copies of the screen share the same TextFieldState.
     * Editing mode is then left with an empty editingFiles, and inputFiles are kept.
     */
    fun clearTicketInput() {
        val screen = getTicketScreen() ?: return

        screen.inputText.clearText()

        setScreen(
            screen.copy(
                editingMessage = null,
                editingFiles = emptyList()
            )
        )
    }

    /**
     * The null screen turns most actions into no-ops. It bypasses setScreen, so the cached screens
     * survive for the next openTicket or setSectionId.
     */
    fun cancelJob() {
        setScreenState(null)

        collectJob?.cancel()
    }

    /**
     * The screen lists are not changed here. An entry leaves them only when the uploader emits a
     * REMOVE event that reaches removeFile. On a NewScreen the id is -1.
     */
    fun detachFile(file: FileAttachUFile) {
        val ticketId = currentTicketId() ?: return
        chatRepository.cancelUpload(ticketId, file)
    }

    /**
     * Editing takes priority on a ticket screen. Without any screen, nothing happens.
     */
    fun send() {
        when (val screen = getScreenState() ?: return) {
            is ChatState.TicketScreen -> {
                if (screen.isEditing) {
                    editMessage()
                } else {
                    createMessage()
                }
            }

            is ChatState.NewScreen -> {
                createTicket(screen.sectionId)
            }
        }
    }

    /**
     * The cap is 4 files per list. For example, editing with 1 editing file and 3 input files
     * gives 4 - 1 = 3, and with no screen the result is 0.
     */
    fun remainingFileSlots(): Int {
        val screen = getScreenState() ?: return 0

        val count = when (screen) {
            is ChatState.TicketScreen -> {
                if (screen.isEditing) screen.editingFiles.size else screen.inputFiles.size
            }

            is ChatState.NewScreen -> {
                screen.inputFiles.size
            }
        }

        return 4 - count
    }

    /**
     * Only the section changes when a cached NewScreen exists. Draft text and files stay, for
     * example a draft with 2 files moved from section 5 to 7 keeps both.
     */
    fun setSectionId(sectionId: Int? = null) {
        val prevScreen = lastNewScreen
        val newScreen = if (prevScreen != null) {
            prevScreen.copy(sectionId = sectionId)
        } else {
            ChatState.NewScreen(sectionId, emptyList(), TextFieldState())
        }

        // Swaps in the uploader's current version of each file, looked up under ticket id -1.
        setScreen(newScreen.copy(inputFiles = withTicketFiles(-1, newScreen.inputFiles)))
    }

    /**
     * The spinner shows if a refresh was asked for or the last load failed. For example, refresh =
     * false with isSuccess = false still sets isRefreshing = true. The first page of 40 is then
     * loaded with a null key, and only TaborErrorException is caught.
     */
    fun refreshMessages(ticketChatId: Int, refresh: Boolean) {
        model.viewModelScope.launch {
            getTicketScreen()?.let { screen ->
                setMessagesListState(
                    screen.messagesListState.copy(
                        isRefreshing = refresh || !screen.messagesListState.isSuccess,
                        isLoading = false,
                    )
                )
            }

            var error: TaborErrorException? = null
            try {
                model.supportRepository
                    .createMessageListPager(ticketChatId, 40)
                    .loadMessages(null)
            } catch (e: TaborErrorException) {
                error = e
            }

            // The screen is read again after the suspending load, so the copy starts from the
            // latest state, not the one captured before loading.
            getTicketScreen()?.let { screen ->
                setMessagesListState(
                    screen.messagesListState.copy(
                        isRefreshing = false,
                        isSuccess = error == null,
                        error = error,
                    )
                )
            }
        }
    }

    /**
     * The position pair is stored in the ticket's MessagesListState, so it is cached with the
     * ticket and restored when the ticket is reopened.
     */
    fun setListPosition(position: Pair<Int, Int>) {
        val screen = getTicketScreen() ?: return

        setMessagesListState(
            screen.messagesListState.copy(
                position = position,
            )
        )
    }

    fun focusMessage(messageId: Int) {
        setFocusedMessageId(messageId)
    }

    fun clearFocus() {
        setFocusedMessageId(null)
    }

    /**
     * collectLatest drops work for an older ticket value when a newer one arrives. An update is
     * applied only while the shown screen has the same ticket id, so a late value for another
     * ticket is ignored.
     */
    private fun loadTicket(ticketId: Int): Job {
        return model.viewModelScope.launch {
            model.supportRepository
                .createTicketMessages(ticketId)
                .ticketFlow
                .filterNotNull()
                .collectLatest { ticket ->
                    val screen = getTicketScreen()
                    if (screen != null && screen.ticket.id == ticket.id) {
                        setScreen(screen.copy(ticket = ticket))
                    }
                }
        }
    }

    /**
     * inputFiles are those captured when send was called. The text is read from the shared field
     * state when the request is built, after the first page has been fetched.
     */
    private fun createMessage() {
        val screen = getTicketScreen() ?: return

        model.viewModelScope.launch {
            setSubmitting(false)
            setLoading(true)

            val ticketIdVal = screen.ticket.id
            // The id of the first message on the first emitted page becomes latestKnownTicketId.
            // It falls back to 0 when no page arrives or the page is empty.
            val messagesFirstPage = model.supportRepository
                .createMessageListPager(ticketIdVal)
                .messages
                .firstOrNull()
            val lastSeenMessageId = messagesFirstPage?.messages?.firstOrNull()?.id ?: 0

            try {
                val result = model.supportRepository.postTicketMessage(
                    ticketId = ticketIdVal,
                    message = screen.inputText.text.toString(),
                    images = screen.inputFiles.mapNotNull { it.imageValue },
                    latestKnownTicketId = lastSeenMessageId,
                    itemsPerPage = 40
                )

                // On success the text and input files are cleared. Other result types show the
                // first error message, and an unrecognised data type throws, which the catch below
                // turns into the generic message.
                when (result.type) {
                    SendResult.Success -> {
                        clearInput()
                    }

                    else -> {
                        val errorMessage = when (val data = result.data) {
                            is SendTicketMessageResult.SendMessageResultData.LimitErrorData -> {
                                data.errorMessage
                            }

                            is SendTicketMessageResult.SendMessageResultData.MessagesErrorData -> {
                                data.errorMessages.firstOrNull()
                            }

                            else -> throw Exception("Have unknown error when creating message.")
                        }
                        // A MessagesErrorData with an empty list yields null, and then nothing is
                        // shown.
                        if (errorMessage != null) {
                            model.showMessage(errorMessage)
                        }
                    }
                }
            } catch (e: Throwable) {
                val message = e.message ?: "Have unknown error when creating message."
                model.showMessage(message)
            }

            // This runs after both success and caught failure, so the flags are always restored
            // once the request ends.
            setLoading(false)
            setSubmitting(true)
        }
    }

    /**
     * Only the section and the text are sent with postTicket. The screen captured before the
     * launch supplies the text.
     */
    private fun createTicket(sectionId: Int?) {
        val screen = getScreenState() as? ChatState.NewScreen ?: return

        model.viewModelScope.launch {
            setSubmitting(false)
            setLoading(true)

            try {
                val result = model.supportRepository.postTicket(
                    sectionId = sectionId,
                    message = screen.inputText.text.toString(),
                )

                when (result.type) {
                    OpenResult.Success -> {
                        clearInput()

                        // A success is cast to TicketData. Any other data would throw a
                        // ClassCastException, which the catch below shows as a message.
                        val data = result.data as CreateTicketResult.CreateTicketResultData.TicketData
                        // Switches the screen from the compose form to the newly created ticket.
                        openTicket(data.ticket.id)
                    }

                    else -> {
                        val errorMessage = when (val data = result.data) {
                            is CreateTicketResult.CreateTicketResultData.LimitErrorData -> {
                                data.errorMessage
                            }

                            is CreateTicketResult.CreateTicketResultData.MessagesErrorData -> {
                                data.errorMessages.firstOrNull()
                            }

                            else -> throw Exception("Have unknown error when creating ticket.")
                        }
                        if (errorMessage != null) {
                            model.showMessage(errorMessage)
                        }
                    }
                }
            } catch (e: Throwable) {
                val message = e.message ?: "Have unknown error when creating ticket."
                model.showMessage(message)
            }

            setLoading(false)
            setSubmitting(true)
        }
    }

    /**
     * Works in two phases. The lists are updated at once, and then uploads start in a coroutine.
     * mergeNewFiles drops files already listed and trims to the free slots, so only the accepted
     * files are uploaded.
     */
    fun attachFiles(files: List<UFile>) {
        var newFiles: List<FileAttachUFile> = emptyList()
        when (val screen = getScreenState()) {
            is ChatState.TicketScreen -> {
                setScreen(
                    if (screen.isEditing) {
                        newFiles = mergeNewFiles(files, screen.editingFiles)
                        screen.copy(editingFiles = screen.editingFiles + newFiles)
                    } else {
                        newFiles = mergeNewFiles(files, screen.inputFiles)
                        screen.copy(inputFiles = screen.inputFiles + newFiles)
                    }
                )
            }

            is ChatState.NewScreen -> {
                newFiles = mergeNewFiles(files, screen.inputFiles)
                setScreen(screen.copy(inputFiles = screen.inputFiles + newFiles))
            }

            null -> {}
        }

        model.viewModelScope.launch {
            try {
                // The screen is read again inside the coroutine. On a ticket screen the merged
                // files are uploaded one by one under that ticket's id.
                val screen = getScreenState() ?: return@launch
                when (screen) {
                    is ChatState.TicketScreen -> {
                        val ticketId = screen.ticket.id
                        newFiles.forEach { file ->
                            chatRepository.startUpload(file, ticketId)
                        }
                    }

                    is ChatState.NewScreen -> {
                        // Waits for the combined upload, which returns a ticket id. If the id is
                        // -1, the compose screen stays with refreshed file entries. Any other id
                        // clears the input and opens that ticket.
                        val ticketId = chatRepository.uploadFiles(newFiles, screen.sectionId).await()
                        // Expect error instead of success
                        if (ticketId == -1) {
                            setScreen(screen.copy(inputFiles = withTicketFiles(ticketId, screen.inputFiles)))
                        } else {
                            clearInput()
                            openTicket(ticketId)
                        }
                    }
                }
            } catch (e: Exception) {
                model.showMessage(e.message ?: "Files upload error.")
            }
        }
    }

    /**
     * A cached screen is restored if one exists. Otherwise a placeholder Ticket with the given id
     * is shown until loadTicket delivers the real one. Both file lists are refreshed from the
     * uploader under this id.
     */
    fun openTicket(ticketId: Int) {
        val screen = ticketScreens[ticketId] ?: ChatState.TicketScreen(
            ticket = Ticket(ticketId, DateTime.now(), null, "", 0),
        )
        setScreen(
            screen.copy(
                inputFiles = withTicketFiles(ticketId, screen.inputFiles),
                editingFiles = withTicketFiles(ticketId, screen.editingFiles),
            )
        )

        // The old job is cancelled before the new one starts, so only one ticket flow updates the
        // screen.
        collectJob?.cancel()
        collectJob = loadTicket(ticketId)

        // Each emitted page is turned into chat items on Dispatchers.Default, away from the main
        // thread. Pages hold 40 messages.
        val itemsFlow = model.supportRepository
            .createMessageListPager(ticketId, itemsPerPage = 40)
            .messages
            .map { pageList ->
                val mappedItems = buildMessageItems(pageList.messages)

                mappedItems
            }
            .flowOn(Dispatchers.Default)

        setMessageItems(itemsFlow)
    }

    /**
     * editingFiles start empty, so images already on the message are not put into the edit list.
     * The shared text field is filled with the message text, with the cursor at the end.
     */
    fun startEditing(ticketMessage: TicketMessage) {
        val screen = getTicketScreen() ?: return

        setScreen(
            screen.copy(
                editingMessage = ticketMessage,
                editingFiles = emptyList()
            )
        )

        screen.inputText.setTextAndPlaceCursorAtEnd(ticketMessage.message)
    }

    /**
     * This needs an editing message. The edited message is focused before the request so the list
     * can keep it in view.
     */
    private fun editMessage() {
        val screen = getTicketScreen() ?: return
        val message = screen.editingMessage ?: return

        model.viewModelScope.launch {
            focusMessage(message.id)

            setSubmitting(false)
            setLoading(true)

            try {
                val result = model.supportRepository.putTicketMessage(
                    ticketId = screen.ticket.id,
                    messageId = message.id,
                    message = screen.inputText.text.toString(),
                    images = screen.editingFiles.mapNotNull { it.imageValue },
                )

                // On success the editing mode and the text are cleared. inputFiles stay as they
                // were.
                when (result.type) {
                    EditResult.Success -> {
                        clearTicketInput()
                    }

                    else -> {
                        val errorMessage =
                            when (val data = result.data) {
                                is EditTicketMessageResult.EditMessageResultData.MessagesErrorData -> {
                                    data.errorMessages.firstOrNull()
                                }

                                else -> throw Exception("Have unknown error when editing message.")
                            }
                        if (errorMessage != null) {
                            model.showMessage(errorMessage)
                        }
                    }
                }
            } catch (e: Throwable) {
                val message = e.message ?: "Have unknown error when editing message."
                model.showMessage(message)
            }

            setLoading(false)
            setSubmitting(true)
        }
    }

    /**
     * The last message of the first emitted page serves as the key for loading the next batch. If
     * that load returns 0, the list is marked empty. A missing page passes null as the key.
     */
    fun markTicketRead(ticketId: Int) {
        model.viewModelScope.launch {
            getTicketScreen()?.let { screen ->
                setMessagesListState(
                    screen.messagesListState.copy(
                        isLoading = true
                    )
                )
            }

            val messagesPager = model.supportRepository
                .createMessageListPager(ticketId, itemsPerPage = 40)
            val topMessageId = messagesPager.messages.firstOrNull()?.messages?.lastOrNull()?.id
            var isEmpty = false
            var error: TaborErrorException? = null
            try {
                isEmpty = messagesPager.loadMessages(topMessageId) == 0
            } catch (e: TaborErrorException) {
                error = e
            }
            getTicketScreen()?.let { screen ->
                setMessagesListState(
                    screen.messagesListState.copy(
                        isEmpty = isEmpty,
                        isLoading = false,
                        error = error
                    )
                )
            }
        }
    }

    /**
     * ticketId is captured before the launch. closedAt is read from the screen current when the
     * coroutine runs.
     */
    fun setMessageVote(
        messageId: Int,
        answer: Boolean
    ) {
        val screen = getTicketScreen() ?: return
        val ticketId = screen.ticket.id

        model.viewModelScope.launch {
            try {
                val closedAt = getTicketScreen()?.ticket?.closedAt
                if (closedAt != null) {
                    // A closed ticket is rejected before any request with a localized text, which
                    // the catch below shows.
                    throw TaborErrorException(model.getContext().resources.getString(Strings.ticketClosedError))
                }
                val promptAnswer = if (answer) {
                    TicketMessage.PromptAnswer.Yes
                } else {
                    TicketMessage.PromptAnswer.No
                }
                val result = model.supportRepository.putPromptValue(ticketId, messageId, promptAnswer)
                when (result.type) {
                    EditResult.Success -> {
                        // nothing
                    }

                    else -> {
                        val errorMessage =
                            when (val data = result.data) {
                                is EditTicketMessageResult.EditMessageResultData.MessagesErrorData -> {
                                    data.errorMessages.firstOrNull()
                                }

                                else -> throw Exception("Have unknown error when polling.")
                            }
                        if (errorMessage != null) {
                            model.showMessage(errorMessage)
                        }
                    }
                }
            } catch (e: Throwable) {
                val message = e.message ?: "Have unknown error when polling."
                model.showMessage(message)
            }
        }
    }

    /**
     * Only the error is cleared. The other list flags keep their values.
     */
    fun resetMessagesListState() {
        getTicketScreen()?.let { screen ->
            setMessagesListState(
                screen.messagesListState.copy(
                    error = null
                )
            )
        }
    }

    private fun setSubmitting(value: Boolean) {
        isSubmitting.value = value
    }

    private fun setLoading(value: Boolean) {
        isLoading.value = value
    }

    private fun setScreenState(data: ChatState?) {
        screenState.value = data
    }

    /**
     * The one place that updates both caches before publishing the state. A TicketScreen is stored
     * under its ticket id, and a NewScreen becomes lastNewScreen.
     */
    private fun setScreen(data: ChatState) {
        if (data is ChatState.TicketScreen) {
            ticketScreens[data.ticket.id] = data
        } else if (data is ChatState.NewScreen) {
            lastNewScreen = data
        }
        setScreenState(data)
    }

    /**
     * Removal compares whole items by equality, not by uFile as replaceFile does. The list it acts
     * on follows isEditing, as in attachFiles.
     */
    private fun removeFile(file: AttachState) {
        val screen = getScreenState() ?: return

        setScreen(
            when (screen) {
                is ChatState.TicketScreen -> {
                    if (screen.isEditing) {
                        screen.copy(editingFiles = filterOutFile(file, screen.editingFiles))
                    } else {
                        screen.copy(inputFiles = filterOutFile(file, screen.inputFiles))
                    }
                }

                is ChatState.NewScreen -> {
                    screen.copy(inputFiles = filterOutFile(file, screen.inputFiles))
                }
            }
        )
    }

    /**
     * inputFiles are tried first, then editingFiles. If neither contains the same uFile, the
     * return inside the when exits without changing the screen.
     */
    private fun updateFile(file: FileAttachUFile) {
        val screen = getScreenState() ?: return

        setScreen(
            when (screen) {
                is ChatState.TicketScreen -> {
                    replaceFile(file, screen.inputFiles)
                        ?.let { screen.copy(inputFiles = it) }
                        ?: replaceFile(file, screen.editingFiles)
                            ?.let { screen.copy(editingFiles = it) }
                        ?: return
                }

                is ChatState.NewScreen -> {
                    replaceFile(file, screen.inputFiles)
                        ?.let { screen.copy(inputFiles = it) }
                        ?: return
                }
            }
        )
    }

    /**
     * Has no effect on a NewScreen. Otherwise the copy goes through setScreen, so the list state
     * is cached per ticket.
     */
    private fun setMessagesListState(data: MessagesListState) {
        val screen = getTicketScreen() ?: return
        setScreen(
            screen.copy(
                messagesListState = data
            )
        )
    }

    private fun setMessageItems(flow: Flow<List<ChatItem?>>) {
        messageItems.value = flow
    }

    private fun setFocusedMessageId(id: Int?) {
        focusedMessageId.value = id
    }

    companion object {
        /**
         * The parameter newFiles is the list already attached. For example, with 3 attached and
         * [a, b] picked, both new, only take(1) = [a] is kept. A picked file whose uFile is
         * already attached is skipped.
         */
        private fun mergeNewFiles(files: List<UFile>, newFiles: List<FileAttachUFile>): List<FileAttachUFile> {
            return files
                .map { FileAttachUFile(it, true) }
                .filter { newFile ->
                    !newFiles.any { file -> file.uFile == newFile.uFile }
                }
                .take(4 - newFiles.size)
        }
    }

    /**
     * Clears the text in place and empties inputFiles on either screen. Editing state and
     * editingFiles are left as they are.
     */
    private fun clearInput() {
        setScreen(
            when (val screen = getScreenState() ?: return) {
                is ChatState.TicketScreen -> {
                    screen.inputText.clearText()
                    screen.copy(
                        inputFiles = emptyList()
                    )
                }

                is ChatState.NewScreen -> {
                    screen.inputText.clearText()
                    screen.copy(
                        inputFiles = emptyList()
                    )
                }
            }
        )
    }

    private fun filterOutFile(file: AttachState, list: List<FileAttachUFile>): List<FileAttachUFile> {
        return list.filter { it != file }
    }

    /**
     * Replaces only the first entry with the same uFile. Returning null tells updateFile to try
     * the next list.
     */
    private fun replaceFile(file: FileAttachUFile, list: List<FileAttachUFile>): List<FileAttachUFile>? {
        val index = list.indexOfFirst { it.uFile == file.uFile }
        if (index == -1) return null

        return list
            .toMutableList()
            .apply { this[index] = file }
            .toList()
    }

    /**
     * Each file is swapped for the uploader's entry for this ticket id when one exists. Otherwise
     * the original entry is kept.
     */
    private fun withTicketFiles(chatId: Int, files: List<FileAttachUFile>): List<FileAttachUFile> {
        return files.map { chatRepository.findUploaded(chatId, it) ?: it }
    }

    /**
     * -1 stands for the compose screen, the same id setSectionId uses with withTicketFiles.
     */
    private fun currentTicketId(): Int? = when (val screen = getScreenState()) {
        is ChatState.TicketScreen -> screen.ticket.id
        is ChatState.NewScreen -> -1
        null -> null
    }

    /**
     * zipWithNeighbors is given separatorOf as the rule for what goes between two messages. The
     * messages are then mapped in order: closed, then prompt, then plain. A closed message that
     * also has a prompt therefore becomes Closed.
     */
    private fun buildMessageItems(list: List<TicketMessage>): List<ChatItem?> {
        val messageItems = list.map { ChatItem.Message(it) }

        return messageItems
            .zipWithNeighbors { older, newer -> separatorOf(older, newer) }
            .map { item ->
                if (item is ChatItem.Message) {
                    when {
                        item.ticketMessage.isClosed -> {
                            ChatItem.Closed(item.ticketMessage)
                        }

                        item.ticketMessage.prompt != null -> {
                            ChatItem.Polling(item.ticketMessage, item.ticketMessage.prompt!!)
                        }

                        else -> {
                            // Plain messages get their plainText. The images become pairs of
                            // message-format and full-size avatar, or null when there are none.
                            ChatItem.Message(
                                item.ticketMessage.copy(message = item.ticketMessage.plainText),
                                item.ticketMessage.images.map { img ->
                                    img.getAvatar().toMessageFormat() to img.getAvatar().toFullSize()
                                }.ifEmpty { null }
                            )
                        }
                    }
                } else {
                    item
                }
            }
    }

    /**
     * Neighbours on the same date get no separator. When there is no newer neighbour, the
     * older message always gets one carrying its date.
     */
    private fun separatorOf(older: ChatItem.Message?, newer: ChatItem.Message?) = when {
        // Dates are compared as local dates. For example, 10:00 and 23:00 on one day get nothing
        // between them, while 23:59 and 00:01 the next day get a separator carrying the older
        // date.
        older != null && newer != null -> {
            if (older.ticketMessage.createdAt.toLocalDate() == newer.ticketMessage.createdAt.toLocalDate())
                null
            else ChatItem.DateSeparator(older.ticketMessage.createdAt)
        }

        older != null && newer == null -> ChatItem.DateSeparator(older.ticketMessage.createdAt)
        else -> null
    }
}
