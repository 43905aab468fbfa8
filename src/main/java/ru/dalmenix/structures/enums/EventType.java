package ru.dalmenix.structures.enums;

public enum EventType
{
    /**
     * Unknown is first, with ordinal 0. Photo and album photo events come in vote, comment and
     * reply groups. Append new kinds at the end so existing ordinals do not shift.
     */
    Unknown, // неизвестное событие
    PhotoVote, // пользователь проголосовал за фотографию
    PhotoComment, // пользователь прокомментировал фотографию
    PhotoCommentReply, // ответил на комментарий к фотографии
    AlbumPhotoVote, // пользователь проголосовал за фотографию в альбоме
    AlbumPhotoComment, // пользователь прокомментировал фотографию в альбоме
    AlbumPhotoCommentReply, // ответил на комментарий к фотографии в альбоме
    StatusComment, // пользователь оставил комментарий в ленте, отностящийся к статусу оповещения
    StatusCommentReply, // ответил на комментарий в ленте, отностящийся к статусу оповещения
    NewGift, // новый подарок
    BirthDay, // день рождения
    PhotoBlocked, // фото заблокировано
    AddedPhotos, // пользователь добавил фотографии
    FeedComment, //пользователь прокомментировал пост в ленте, подписанной на него текущим пользователем
    FeedCommentReply //ответил на комментарий под постом в ленте
}
