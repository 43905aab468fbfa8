package ru.dalmenix.structures.enums;

// тип доступа к альбому
public enum PhotoAlbumStatus
{
    /**
     * Friends limits viewing to friends, and Private limits it to the owner only.
     */
    Public, // видно всем
    Private, // 'только для меня'
    Friends // видно друзьям
}
