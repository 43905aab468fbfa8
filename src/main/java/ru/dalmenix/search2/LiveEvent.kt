package ru.dalmenix.search2

/**
 * The one-shot event of the view models here; the same class as [app.delegates.LiveEvent].
 */
typealias LiveEvent<T> = app.delegates.LiveEvent<T>
