package behavior.events

import com.google.gson.annotations.SerializedName

/**
 * Хранилище действий поведения пользователя на экране.
 * Собирается на фронте.
 */
data class BehaviorEvent(
    /**
     * Тип события(например, TOUCH_DOWN)
     */
    @SerializedName("e")
    val e: String,
    /**
     * На каком символе произошло событие
     */
    @SerializedName("t")
    val t: Int?,
    /**
     * Координата X события
     */
    @SerializedName("x")
    val x: Float?,
    /**
     * Координата Y события
     */
    @SerializedName("y")
    val y: Float?,
    /**
     * Время с момента предыдущего события
     */
    @SerializedName("d")
    val d: Long,
)
