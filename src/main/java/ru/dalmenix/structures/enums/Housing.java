package ru.dalmenix.structures.enums;

// Жилищные условия
public enum Housing
{
    /**
     * Unknown is first. No, at the end, means no housing, which is distinct from Unknown.
     */
    Unknown, // жилищные условия неизвестны
    Apartment, // своя квартира
    House, // свой дом
    Rented, // съемное жилье
    Hostel, // общежитие
    Parents, // живу с родителями
    Friends, // живу с друзьями
    No // не имею
}
