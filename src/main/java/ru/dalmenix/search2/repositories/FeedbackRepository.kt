package ru.dalmenix.search2.repositories

/**
 * Registered by the application at start; no caller reads a member of it yet.
 */
class FeedbackRepository
