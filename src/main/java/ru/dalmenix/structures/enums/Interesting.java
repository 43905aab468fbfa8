package ru.dalmenix.structures.enums;

// список интересов
public enum Interesting
{
    /**
     * There is no Unknown constant. Order sets ordinal() and values(), so add new interests at the
     * end to keep existing ordinals stable.
     */
    Sport, // спорт
    Music, // музыка
    Movie, // кино
    Club, // ночные клубы
    Car, // автомобили
    MotorCycle, // мотоциклы
    ReadingBook, // чтение книг
    Policy, // политика
    Computer, // компьютеры
    Game, // игры
    Cooking, // готовка
    Travel, // путешествия
    Collection, // коллекционирование
    Poetry, // поэзия
    Beer, // пиво
    Bath, // баня/сауна
    Education, // самообразование
    Karaoke, // караоке
    Fishing, // рыбалка
    Hunting, // охота
    Alcohol, // коктейли и алкоголь
    Painting, // рисование
    Tatoo, // татуировки
    Pet, // домашние питомцы
    Dance, // танцы
    Sleep, // сон
    Simulation, // компьютерные симуляторы
    AirForce, // авиация
    Internet, // серфинг в Интернете
    Programming, // программирование
    Giving, // дарение подарков и забота о других
    Craft, // рукоделие
    Photo, // хобби - фото
    Business, // бизнес
    Religin, // религия
    Fashion, // мода
    Shopping, // покупка вещей
    Skiing, // катание на лыжах и сноуборде.
    Swimming, // плавание
    /**
     * Constants from here on carry no description comment, so their names are the only label.
     */
    Fotball,
    Hockey,
    Pool,
    Yoga,
    Massage
}
