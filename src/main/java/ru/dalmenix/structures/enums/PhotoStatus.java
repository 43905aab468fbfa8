package ru.dalmenix.structures.enums;

// статус фотографии
public enum PhotoStatus
{
    /**
     * OnCheck sits between Confirmed and Blocked; the order fixes the ordinal values.
     */
    Confirmed, // подтверждена
    OnCheck, // проверяется
    Blocked // заблокирована
}
