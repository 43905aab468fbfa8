package ru.dalmenix.structures.enums;

public enum MessageState
{
    /**
     * Sending, Error and SendPending all describe messages not yet delivered to the server.
     */
    Sending, // отправляется на сервер
    Error, // ошибка отправки
    Unread, // непрочитана
    Read, // прочитана
    SendPending // находится в очереди на отправку (т.к. с отправкой торопится другое сообщение в этом же диалоге)
}
