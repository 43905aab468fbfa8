/*
 * Sends support commands through the client, waits for each response, and writes the tickets and
 * messages it returns into one session cache. Every pager and loader built here gets that same
 * cache and client. The ticket and message methods all follow one order: send the command, update
 * the cache only when the response carries a certain data type, then return the result or throw
 * IllegalStateException when it is null. Support availability is stored through sharedDataService
 * together with the time of the request. A private flow first emits the stored answer and then
 * polls it every minute.
 */
package app.support

import app.data.CounterRepository
import app.data.SessionCache
import app.delegates.awaitCommand
import app.search.AnswerPager
import app.search.SectionLoader
import app.search.SectionPager
import app.search.TicketListPager
import app.search.TicketLoader
import app.search.TicketMessagesPager
import app.support2.SortOrder
import app.support2.TicketMessage
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetSupportAvailableCommand
import ru.dalmenix.search2.client.commands.support.PostTicketCommand
import ru.dalmenix.search2.client.commands.support.PostTicketMessageCommand
import ru.dalmenix.search2.client.commands.support.PutTicketMessageCommand
import ru.dalmenix.search2.client.commands.support.UploadTicketAttachmentCommand
import ru.dalmenix.search2.data.UploadImage
import ru.dalmenix.search2.utils.utils.SharedDataService
import java.util.Calendar

/**
 * supportDao defaults to a new SessionCache for each instance, so two repositories built with the
 * default do not share cached tickets. Every pager, loader and method here uses the one cache
 * given at construction.
 */
class SupportRepository(
    private val coreTaborClient: CoreTaborClient,
    private val countersDao: CounterRepository,
    private val sharedDataService: SharedDataService,
    private val supportDao: SessionCache = SessionCache()
) {

    companion object {}

    /**
     * This is the stored availability record. When nothing is saved, the defaults apply: false and
     * time 0. Since 0 + 60,000 is below any real current time, the first check always sends a
     * request.
     */
    data class SaveData(
        val isSupportAvailable: Boolean = false,
        val lastSupportAvailableRequestTime: Long = 0
    )

    /**
     * Сначала отдает сохраненное значение, затем раз в минуту проверяет доступность поддержки
     */
    private val supportAvailableFlow = flow {
        /**
         * The stored value is emitted before any network call, so a collector gets an answer at
         * once. With nothing saved, that answer is the default false.
         */
        val saveData = sharedDataService.loadData(SaveData::class.java) ?: SaveData()
        emit(saveData.isSupportAvailable)

        /**
         * The loop stops only when the collecting coroutine is cancelled. Each pass calls the
         * method without force. If the stored answer is still younger than 60 s, the first pass
         * emits it again without a request.
         */
        while (currentCoroutineContext().isActive) {
            emit(checkSupportAvailable())
            delay(60_000)
        }
    }

    /**
     * Создает новый тикет
     * @exception IllegalStateException
     *
     * (see [CreateTicketResult])
     */
    suspend fun postTicket(
        sectionId: Int?,
        message: String
    ): CreateTicketResult {
        val response = coreTaborClient.awaitCommand(
            this,
            PostTicketCommand(message, sectionId)
        )

        val data = response.result
        val resultData = data?.data
        // Only a TicketData result adds the new ticket to the cache. Other result kinds leave the
        // cache as it was.
        if (resultData is CreateTicketResult.CreateTicketResultData.TicketData) {
            supportDao.updateTickets(listOf(resultData.ticket))
        }

        // A null result reaches this throw after the cache step, which it skipped. So a missing
        // answer never changes the cache.
        return data ?: throw IllegalStateException("The server hasn't answered result")
    }


    /**
     * Редактирует текст и картинки сообщений тикета
     * @exception IllegalStateException
     *
     * (see [EditTicketMessageResult])
     */
    suspend fun putTicketMessage(
        ticketId: Int,
        messageId: Int,
        message: String,
        images: List<TicketMessage.ImageValue>
    ): EditTicketMessageResult {
        // Each image's markup is appended after the text in list order, with no separator. An
        // empty list sends the text unchanged.
        val messageWithImages = message + images.joinToString("") { it.toMarkup() }

        val response = coreTaborClient.awaitCommand(
            this,
            PutTicketMessageCommand(ticketId, messageId, messageWithImages)
        )

        val data = response.result
        val resultData = data?.data
        // The edited message is written to the cache as a one-element list under the same ticketId
        // that was sent to the server.
        if (resultData is EditTicketMessageResult.EditMessageResultData.MessageData) {
            supportDao.updateMessages(ticketId, listOf(resultData.message))
        }

        return data ?: throw IllegalStateException("The server hasn't answered result")
    }


    /**
     * получение списка тикетов с данным разделом
     *
     * (see [AnswerPager])
     */
    fun createTicketListPager(
        sectionId: Int? = null,
        query: String? = null,
        sort: SortOrder? = null,
        itemsPerPage: Int = 20
    ) = AnswerPager(
        coreTaborClient = coreTaborClient,
        supportDao = supportDao,
        sectionId = sectionId,
        query = query,
        sort = sort,
        itemsPerPage = itemsPerPage
    )

    /**
     * возвращает возможность создавать тикет из приложения
     */
    suspend fun checkSupportAvailable(force: Boolean = false): Boolean {
        // The record is read again on each call, so a value saved by another call or by the flow
        // counts at once.
        val data = sharedDataService.loadData(SaveData::class.java) ?: SaveData()
        // Unless forced, a stored answer younger than 60,000 ms is reused. If it was saved at 1,000,000, a call
        // at 1,050,000 returns it, and a call at 1,060,000 sends a new request.
        return if (!force && data.lastSupportAvailableRequestTime + 60_000 > Calendar.getInstance().getTimeInMillis()) {
            data.isSupportAvailable
        } else {
            // This branch runs when force is true or the stored answer has expired.
            val response = coreTaborClient.awaitCommand(
                this,
                GetSupportAvailableCommand()
            )
            val isSupportAvailable = response.isSupportAvailable
            // The timestamp is taken after the response arrives, so the next 60-second reuse
            // window counts from that moment.
            sharedDataService.saveData(
                SaveData::class.java,
                data.copy(
                    isSupportAvailable = isSupportAvailable,
                    lastSupportAvailableRequestTime = Calendar.getInstance().getTimeInMillis()
                )
            )

            isSupportAvailable
        }
    }

    /**
     * Создает loader получения детальной информации о разделе
     * (see [SectionLoader])
     */
    fun createTicketDetails(id: Int) = SectionLoader(
        coreTaborClient = coreTaborClient,
        supportDao = supportDao,
        id = id
    )

    /**
     * получение списка доступных разделов
     *
     * (see [SectionPager])
     */
    fun createSectionListPager(
        parentId: Int?,
        root: Boolean = parentId == null,
        query: String? = null,
        sort: SortOrder? = null,
        itemsPerPage: Int = 20
    ) = SectionPager(
        coreTaborClient = coreTaborClient,
        supportDao = supportDao,
        root = root,
        parentId = parentId,
        query = query,
        sort = sort,
        itemsPerPage = itemsPerPage
    )


    /**
     * Создает loader получения детальной информации о тикете
     * (see [TicketLoader])
     */
    fun createTicketMessages(id: Int) = TicketLoader(
        coreTaborClient = coreTaborClient,
        supportDao = supportDao,
        id = id
    )

    /**
     * получение списка последних сообщений ticket'а.
     *
     * (see [TicketMessagesPager])
     */
    fun createMessageListPager(ticketId: Int, itemsPerPage: Int = 20) = TicketMessagesPager(
        client = coreTaborClient,
        supportDao = supportDao,
        countersDao = countersDao,
        ticketId = ticketId,
        pageSize = itemsPerPage
    )

    /**
     * Получение списка последних тикетов пользователя
     *
     * (see [TicketListPager])
     */
    fun createSectionTicketsPager(itemsPerPage: Int) = TicketListPager(
        client = coreTaborClient,
        supportDao = supportDao,
        pageSize = itemsPerPage
    )

    /**
     * Удаляет все данные из кэша
     */
    fun clearCache() {
        // This empties the cache that every pager and loader created by this repository reads
        // from.
        supportDao.clear()
    }

    /**
     * Добавляет сообщение и картинки в уже существующий тикет
     * @exception IllegalStateException
     *
     * (см [SendTicketMessageResult])
     */
    suspend fun postTicketMessage(
        ticketId: Int,
        message: String,
        images: List<TicketMessage.ImageValue>,
        latestKnownTicketId: Int?,
        itemsPerPage: Int
    ): SendTicketMessageResult {
        val messageWithImages = message + images.joinToString("") { it.toMarkup() }

        // latestKnownTicketId and itemsPerPage go to the server unchanged. The response may then
        // return several messages instead of just the sent one.
        val response = coreTaborClient.awaitCommand(
            this,
            PostTicketMessageCommand(ticketId, messageWithImages, latestKnownTicketId, itemsPerPage)
        )

        val data = response.result
        val resultData = data?.data
        // All returned messages are written to the cache in one call for this ticket.
        if (resultData is SendTicketMessageResult.SendMessageResultData.MessagesData) {
            supportDao.updateMessages(ticketId, resultData.messages)
        }

        return data ?: throw IllegalStateException("The server hasn't answered result")
    }


    /**
     * Загружает вложение в тикет
     * @exception IllegalStateException
     *
     * (see [UploadTicketImageResult])
     */
    internal suspend fun uploadAttachments(
        uploadImages: List<UploadImage>,
        ticketId: Int?,
        sectionId: Int? = null
    ): UploadTicketImageResult {
        val response = coreTaborClient.awaitCommand(
            this,
            UploadTicketAttachmentCommand(uploadImages, ticketId, sectionId)
        )

        // Each server result becomes one UploadImageResult, in the same order. Per-image errors
        // and the fatal flag are copied as given and are not thrown here.
        val imagesResults = response.results
            .map {
                UploadTicketImageResult.UploadImageResult(
                    imageValue = it.image,
                    error = it.error,
                    isFatal = it.fatal
                )
            }

        val newTicketId = response.ticketId

        // A missing ticketId throws even when some images uploaded. The mapped per-image results
        // are then lost to the caller. With a null ticketId argument, the id in the response is
        // the only way the caller learns which ticket was used.
        return UploadTicketImageResult(
            results = imagesResults,
            ticketId = newTicketId ?: throw IllegalStateException("The server hasn't answered result")
        )
    }

    /**
     * Изменяет ответ на вопрос
     * @exception IllegalStateException
     *
     * (see [EditTicketMessageResult])
     */
    suspend fun putPromptValue(
        ticketId: Int,
        messageId: Int,
        promptValue: TicketMessage.PromptAnswer
    ): EditTicketMessageResult {
        // Only the prompt answer's markup is sent, as the message's new full text, through the
        // same edit command that putTicketMessage uses. Any existing text or images are therefore
        // replaced.
        val response = coreTaborClient.awaitCommand(
            this,
            PutTicketMessageCommand(ticketId, messageId, promptValue.markup)
        )

        val data = response.result
        val resultData = data?.data
        // As in putTicketMessage, only a MessageData result is cached. It is stored as a single
        // message under ticketId.
        if (resultData is EditTicketMessageResult.EditMessageResultData.MessageData) {
            supportDao.updateMessages(ticketId, listOf(resultData.message))
        }

        return data ?: throw IllegalStateException("The server hasn't answered result")
    }
}
