package ru.dalmenix.structures.enums;

// Цель знакомства
public enum Goal
{
    /**
     * There is no Unknown constant here; Friendship is first, with ordinal 0.
     */
    Friendship, // дружба, общение
    Chat, // по переписке
    Love, // влюбиться
    Meeting, // встретиться в реале
    Family, // создание семьи
    Traveling, // путешествие вдвоем
    RealSex, // реальный секс
    VirtSex // словестный секс
}
