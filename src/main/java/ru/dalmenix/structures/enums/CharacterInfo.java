package ru.dalmenix.structures.enums;

// Характеристика или особенность человека, которую он может отметить в анкете
public enum CharacterInfo
{
    /**
     * Declaration order sets ordinal() and values() order, so inserting or moving a constant
     * shifts every later ordinal. There is no Unknown fallback here, unlike the other profile
     * enums.
     */
    Neat, // аккуратный
    Polite, // вежливый
    ATrue, // я верный друг
    Funny, // я оригинальный
    Amorous, // я влюбчивый
    Careful, // я мнительный
    Bred, // я воспитанный
    AProud, // я гордый
    AGood, // я добрый
    Trusting, // я доверчивый
    Friendly, // я дружелюбный
    Caring, // я заботливый
    Shy, // я застенчивый
    Frivolous, // я легкомысленный
    AReliable, // я надежный
    AGentle, // я нежный
    Nervous, // я нервный
    Techy, // я продвинутый
    AnOptimistic, // я оптимистичный
    Flexible, // я покладистый
    Come,
    Punctual, // я пунктуальный
    Vulnerable, // я ранимый
    Jealous, // я ревнивый
    ADecisive, // я решительный
    Romantic, // я романтичный
    Bold, // смелый
    OwnerOf, // у меня есть недвижимость
    Just, // я справедливый
    Patient, // я терпеливый
    HardWorking, // я трудолюбивый
    Stubborn, // я упрямый
    Sly, // я хитрый
    Ambitious, // честолюбивый
    Cleanly, // чистоплотный
    AnHonest, // я честный
    Selfish, // я эгоист
    Energetic // я энергичный
}
