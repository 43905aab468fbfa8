package dialog

/**
 * One row of a list dialog: its title string resource and the action the row runs.
 */
class DialogItem<T, A>(@JvmField val titleResId: T, @JvmField val action: A)
