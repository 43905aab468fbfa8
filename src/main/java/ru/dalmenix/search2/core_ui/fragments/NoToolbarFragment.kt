package ru.dalmenix.search2.core_ui.fragments

/**
 * Marker interface for fragments that have no toolbar.
 */
interface NoToolbarFragment
