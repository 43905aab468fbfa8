package ru.dalmenix.search2.activities.chat

import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * The ApplicationActivity that hosts a conversation, started with FRAGMENT_CLASS_EXTRA and
 * FRAGMENT_BUNDLE_EXTRA (PROFILE_ID_ARG). Navigators match hosts by exact class, so a screen opened
 * from the chat starts its own activity.
 */
class ChatApplicationActivity : ApplicationActivity()
