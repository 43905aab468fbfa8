package ru.dalmenix.search2.data.enums

import ru.dalmenix.search.R

enum class PhotoBlockReason {
    NO_FACE,        //Отсутствует лицо
    QUALITY,        //Плохое качество фотографий
    ADULT,          //Откровенные фотографии
    MANY_FACES,     //На фотографии несколько человек
    CELEBRITY,      //На фотографии знаменитость
    SCREENSHOT,     //Скриншот
    PHOTOSHOP,      //Фоторедактор
    AGE,            //Фото не соответствует возрасту
    ;

    /**
     * The when has no else, so a new reason will not compile until it is given a description
     * resource.
     */
    val descriptionRes: Int get() = when (this) {
        NO_FACE -> R.string.photo_block_reason_no_face
        QUALITY -> R.string.photo_block_reason_quality
        ADULT -> R.string.photo_block_reason_adult
        MANY_FACES -> R.string.photo_block_reason_many_faces
        CELEBRITY -> R.string.photo_block_reason_celebrity
        SCREENSHOT -> R.string.photo_block_reason_screenshot
        PHOTOSHOP -> R.string.photo_block_reason_photoshop
        AGE -> R.string.photo_block_reason_age
    }
}
