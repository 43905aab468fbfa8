package ru.dalmenix.structures.enums;

// наличие транспорта
public enum Transport
{
    /**
     * Unknown means not stated, while No means the user has none.
     */
    Unknown, // наличие транспорта неизвестно
    Auto, // авто
    Moto, // мото
    No // не имею
}
