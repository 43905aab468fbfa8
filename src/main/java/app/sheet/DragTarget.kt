package app.sheet

/**
 * Why a modal sheet is being dismissed: back press, its close icon, or a tap outside it.
 */
enum class DragTarget {
    Back,
    CloseIcon,
    Outside
}
