package ru.dalmenix.search2.data.enums;

/**
 * Each constant names one counter. The sympathy block groups the total, liked and mutual counts
 * with the from/to settings pair.
 */
public enum CounterType
{
    AllFriends, // все друзья
    InFriendRequests, // входящие заявки в друзья
    FriendsCount, // новые друзья
    MessagesCount, // непрочитанные чаты
    RegisteredUsersCount, // зарегистрированные пользователи
    MaleOnlineUsersCount, // мужчин онлайн
    FemaleOnlineUsersCount, // женщин онлайн
    EventCount, // непрочитанные события
    SystemEventCount, // непрочитанные события администрации

    // симпатии
    SympathyCount, // всего
    SympathyYouLikedCount, // анкеты, которые тебе понравились
    SympathyMutualCount, // взаимные симпатии: все
    SympathyYouLikeCount, // анкеты, которые тебя симпатизировали
    /**
     * SympathySettingsFrom and SympathySettingsTo form a from/to pair, so keep them together.
     */
    SympathySettingsFrom, // от
    SympathySettingsTo, // до
    // /симпатии

    GuestCount, // непрочитанные гости
    StatusCommentsCount, //непрочитанные комменты под статусом
    GiftCount, // непрочитанные подарки
    SympathyNewYouLikedCount, // новые анкеты, которые тебе понравились
    SympathyNewYouLikeCount, // новые анкеты, которые тебя симпатизировали
    SympathyNewMutualCount, // новые взаимные симпатии
    TicketMessagesCount // непрочитанные ответы поддержки
}
