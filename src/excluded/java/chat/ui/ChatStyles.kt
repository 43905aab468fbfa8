package chat.ui

/**
 * Стили для сообщений в чате
 */
data class ChatStyles(
    // Стили текста сообщений
    val messageTextStyle: s3.b3_2 = s3.b3_2(
        0L,
        e4.v_2.f(16),
        w3.o_2.c,
        null,
        null,
        e4.v_2.d(0.15),
        null,
        0,
        0,
        e4.v_2.f(22),
        16646009
    ),
    val messageLabelStyle: s3.b3_2 = s3.b3_2(
        0L,
        e4.v_2.f(14),
        w3.o_2.c,
        null,
        null,
        e4.v_2.d(0.15),
        null,
        0,
        0,
        e4.v_2.f(16),
        16646009
    ),
    val messageTimeStyle: s3.b3_2 = s3.b3_2(
        0L,
        e4.v_2.f(11),
        w3.o_2.c,
        null,
        null,
        e4.v_2.d(0.15),
        null,
        0,
        0,
        e4.v_2.f(12),
        16646009
    ),
    val messageSeparatorStyle: s3.b3_2 = s3.b3_2(
        0L,
        e4.v_2.f(14),
        w3.o_2.d,
        null,
        null,
        e4.v_2.d(0.15),
        null,
        0,
        0,
        e4.v_2.f(24),
        16646009
    ),

    // Дополнительные цвета для сообщений
    val onBackgroundTextColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val chatBackgroundColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val chatBackgroundBrush: n2.a1_2? = null,
    val chatPatternColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val messageUserBackgroundColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val messageIncomingBackgroundColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val voiceUserBackgroundColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val voiceIncomingBackgroundColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val reactionBackgroundColors: rm.o_2<n2.h1_2, n2.h1_2> = rm.o_2(n2.h1_2(n2.h1_2.i), n2.h1_2(n2.h1_2.i)),
    val stickerGroupColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val stickerBackgroundColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val iconTintColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val interactiveIconsColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val badgeColors: rm.o_2<n2.h1_2, n2.h1_2> = rm.o_2(n2.h1_2(n2.h1_2.i), n2.h1_2(n2.h1_2.i)),
    val messageUserTextColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val messageIncomingTextColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val readReceiptColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val readReceiptOnPhotoColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val voiceAccentColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val controlAccentColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),
    val quoteBarColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),

    val messageMenuBackgroundColor: n2.h1_2 = n2.h1_2(n2.h1_2.i),

    val messageFontScaleMultiplier: Float = 1f,
)
