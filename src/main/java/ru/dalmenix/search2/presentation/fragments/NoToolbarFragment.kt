package ru.dalmenix.search2.presentation.fragments

/*
* Интерфейс помечает фрагмент, для которого не нужно отображать тулбар
 */
interface NoToolbarFragment
