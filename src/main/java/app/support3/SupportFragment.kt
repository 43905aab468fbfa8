/*
 * Hosts the support section as Compose content inside a fragment. onCreateView shows a full-screen
 * image pager while viewModel.imageState is set, and otherwise shows the support layout. That
 * layout takes its title from the pagerNavigator screen state and crossfades between the FAQ and
 * tickets tabs and the chat. setStyles rebuilds the theme-dependent style fields on every
 * composition of that layout and exposes them through public read-only properties. Back presses go
 * through handleBackPressed, which closes one layer per press. The file picker's limit comes from
 * pagerNavigator.remainingFileSlots, and the files it returns go to pagerNavigator.attachFiles.
 */
package app.support3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import ru.dalmenix.search2.core_ui.fragments.FilesReceiverFragment
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import app.chat.SupportChatComponents
import app.chat.SupportFaqComponents
import app.chat.SupportTicketsComponents
import resources.R
import ru.dalmenix.search2.utils.u_file_system.UFile
import ui.layout.FragmentLayout
import ui.layout.TopBar
import ui.tabs.TabBar
import kotlinx.coroutines.launch

/**
 * A fragment that receives picked files, declares no toolbar, and builds its whole view in Compose
 * through content.
 */
class SupportFragment : FilesReceiverFragment(), NoToolbarFragment, ComposableFragment {

    /**
     * The view model is scoped to this fragment through viewModels(), so the image state,
     * navigators and ticket counter outlive recompositions.
     */
    val viewModel: SupportViewModel by viewModels()
    /**
     * TabsContent assigns this on each composition. It is null until the tabs have been composed
     * once. Its last currentPage becomes the initial page when the tabs re-enter composition, so
     * the chosen tab comes back after returning from chat.
     */
    var pagerState: PagerState? = null
        private set

    /**
     * These fields start with Color.Unspecified colours and take theme colours only once setStyles
     * runs inside SupportScreens. Code that reads them before that sees the defaults.
     */
    var supportStyles = SupportStyles()
        private set
    var ticketsStyles = TicketsStyles()
        private set
    var chatStyles = ChatStyles()
        private set

    /**
     * Black full-screen viewer that pages through imageState.urls. If imageState is null, the let
     * skips the body and the layout is left empty.
     */
    @Composable
    private fun ImageScreen() {
        FragmentLayout(viewModel, Color.Black) {
            viewModel.imageState?.let { imageBrowserState ->
                Column(
                    Modifier.fillMaxSize(),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // The pager is local to this screen and starts at currentPosition. pageCount
                    // is a lambda, so the page count follows the current urls size.
                    val pagerState = rememberPagerState(
                        imageBrowserState.currentPosition,
                        pageCount = { imageBrowserState.urls.size })

                    // The title shows a 1-based position, so currentPage 0 with 3 urls passes 1
                    // and 3 to the string. Back goes through handleBackPress, and that clears
                    // imageState before it touches any other layer.
                    TopBar(
                        stringResource(
                            R.string.support_photo,
                            pagerState.currentPage + 1,
                            imageBrowserState.urls.size
                        ),
                        color = Color.White,
                        contentColor = Color.Unspecified,
                        onBack = this@SupportFragment::handleBackPress
                    )

                    // weight(1f) gives the pager all the height below the top bar. Each page is
                    // drawn by ImagePageContent.renderImagePage for its index.
                    HorizontalPager(
                        pagerState,
                        Modifier.fillMaxWidth().weight(1f),
                        pageSpacing = 8.dp,
                        verticalAlignment = Alignment.CenterVertically,
                        pageContent = { page -> ImagePageContent(imageBrowserState).run { renderImagePage(page) } }
                    )
                }
            }
        }
    }

    @Composable
    private fun SupportScreens() {
        FragmentLayout(viewModel) {
            // Called inside the layout before the column, so the style fields hold this theme's
            // colours before SupportScreenContent composes.
            setStyles()

            Column(
                Modifier.fillMaxSize(),
                Arrangement.Top,
                Alignment.Start
            ) {
                // The remember is keyed on the current screen state, so a new state object
                // recomputes the flag. Any non-null state counts as the chat screen.
                val isChatScreen by remember(viewModel.pagerNavigator.getScreenState()) {
                    derivedStateOf { viewModel.pagerNavigator.getScreenState() != null }
                }
                // This is non-null only when the navigator's ticket screen carries a ticket. It
                // uses the same key, so it resets together with isChatScreen.
                val ticketId by remember(viewModel.pagerNavigator.getScreenState()) {
                    derivedStateOf { viewModel.pagerNavigator.getTicketScreen()?.ticket?.id }
                }

                var title: String
                // A ticket number wins over the new-message title, which wins over the default.
                // For example, ticket id 42 gives rate_topic_number with 42, and a screen state
                // without a ticket gives the new-message title.
                when {
                    ticketId != null -> {
                        // ticketId is a delegated property, so the null check in the condition
                        // does not smart-cast and the !! stands in for it.
                        title = stringResource(R.string.rate_topic_number, ticketId!!)
                    }

                    isChatScreen -> {
                        title = stringResource(R.string.support_support_title_new_message)
                    }

                    else -> {
                        title = stringResource(R.string.support_title)
                    }
                }

                TopBar(
                    title,
                    onBack = this@SupportFragment::handleBackPress
                )

                Box(
                    Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Switches between false (the tabs) and true (the chat) with a fade. The label
                    // only names the animation for tooling.
                    Crossfade(
                        targetState = isChatScreen,
                        label = "animation_chat_cross"
                    ) { chat ->
                        SupportScreenContent(this@SupportFragment).renderScreen(chat)
                    }
                }
            }
        }
    }

    /**
     * Created when the fragment is constructed, each with a reference to this fragment.
     * TabsContent calls faqContent and ticketsContent for pages 0 and 1.
     */
    val faqContent = SupportFaqComponents(this)
    val ticketsContent = SupportTicketsComponents(this)
    val chatContent = SupportChatComponents(this)

    @Composable
    internal fun TabsContent() {
        // While this composable stays in composition, rememberPagerState returns the same state.
        // On re-entry it starts from the previous page, or from FAQ's ordinal 0 the first time.
        // The page count is the number of SupportTab entries, which is 2.
        pagerState =
            rememberPagerState(pagerState?.currentPage ?: SupportTab.FAQ.ordinal) { SupportTab.entries.size }

        Column(
            Modifier.fillMaxSize(),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Unread ticket count for the badge, capped at 9
            val ticketsCount = viewModel.ticketMessagesCount.collectAsState(0).value
                .takeIf { it > 0 }
                ?.coerceAtMost(9)

            // Builds one (title, badge) pair per tab in enum order. With 14 unread messages the
            // tickets badge is 9. With 0, takeIf yields null, which is the same badge value the
            // FAQ tab always gets.
            val tabs = SupportTab.entries.map {
                // These when blocks cover every SupportTab entry, so a new entry will not compile
                // until it gets a title and a badge here.
                val text = when (it) {
                    SupportTab.FAQ -> stringResource(R.string.support_questions)
                    SupportTab.TICKETS -> stringResource(R.string.support_topics)
                }

                val badge = when (it) {
                    SupportTab.FAQ -> null
                    SupportTab.TICKETS -> ticketsCount
                }

                text to badge
            }

            // The scope belongs to this composition, so a tab-switch animation that is still
            // running is cancelled when the tabs leave composition.
            val coroutineScope = rememberCoroutineScope()
            // The !! holds because pagerState was assigned at the top of this function during the
            // same composition.
            TabBar(
                tabs = tabs,
                currentTab = pagerState!!.currentPage,
                onTabClick = { page -> coroutineScope.launch { pagerState?.animateScrollToPage(page) } },
            )

            // Pages map to content by index: 0 matches FAQ's ordinal and 1 matches TICKETS. Any
            // other index draws nothing, so the page count and this when must change together.
            HorizontalPager(
                pagerState!!,
                Modifier.fillMaxWidth().weight(1f),
                pageSpacing = 0.dp,
                verticalAlignment = Alignment.Top,
            ) { page ->
                when (page) {
                    0 -> faqContent.QuestionsContent()
                    1 -> ticketsContent.ticketsList()
                }
            }
        }
    }

    /**
     * Entry order sets the tab order, the page indices and the default first page.
     */
    enum class SupportTab {
        FAQ,
        TICKETS
    }

    /**
     * Used by both top bars. When no layer takes the press, the fragment is popped or the activity
     * finished.
     */
    private fun handleBackPress() {
        if (!handleBackPressed()) {
            popOrFinish()
        }
    }

    /**
     * Order matters: each back press closes only the topmost layer. It closes the image viewer
     * first, then leaves the chat screen, then clears imageNavigator.selectedSection. Returns true when
     * the press was consumed, false only when super does not consume it.
     */
    override fun handleBackPressed(): Boolean {
        when {
            viewModel.imageState != null -> {
                viewModel.clearImageState()
                return true
            }

            viewModel.pagerNavigator.getScreenState() != null -> {
                viewModel.pagerNavigator.cancelJob()
                return true
            }

            viewModel.imageNavigator.selectedSection != null -> {
                viewModel.imageNavigator.selectedSection = null
                return true
            }
        }
        // Reached only when no image, chat screen or selected section is open.
        return super.handleBackPressed()
    }

    /**
     * The picker limit is read from pagerNavigator each time the base fragment asks for it.
     */
    override fun getMaxFilesLimit() = viewModel.pagerNavigator.remainingFileSlots()

    /**
     * Files returned from the picker go straight to pagerNavigator. This fragment does not filter
     * or count them.
     */
    override fun onSelectFiles(list: List<UFile>) {
        viewModel.pagerNavigator.attachFiles(list)
    }

    /**
     * Runs during composition and reads the system dark theme and colour resources. Each copy
     * replaces only colours, so font sizes and spacing keep their defaults, and repeated calls
     * give the same result for the same theme.
     */
    @Composable
    fun setStyles() {
        val isDarkTheme = isSystemInDarkTheme()

        // FAQ and chat background colours. Several light-theme values share black_84 or white,
        // with orange text on dark.
        supportStyles = supportStyles.copy(
            chevronColor = colorResource(
                if (isDarkTheme) R.color.color_FFA225
                else R.color.main_color_first_FAA219

            ),
            sectionDividerColor = colorResource(
                if (isDarkTheme) R.color.white_two_FBFCFF
                else R.color.white_FFFFFF
            ),
            questionTextStyle = supportStyles.questionTextStyle.copy(
                color = colorResource(
                    if (isDarkTheme) R.color.color_FFA225
                    else R.color.black_84
                )
            ),
            questionBackgroundColor = colorResource(
                if (isDarkTheme) R.color.white_two_FBFCFF
                else R.color.white_FFFFFF
            ),
            answerTextStyle = supportStyles.answerTextStyle.copy(
                color = colorResource(
                    if (isDarkTheme) R.color.color_FFA225
                    else R.color.black_84
                )
            ),
            questionAdviceStyle = supportStyles.questionAdviceStyle.copy(
                color = colorResource(
                    if (isDarkTheme) R.color.white_FFFFFF
                    else R.color.black_84
                )
            ),
            chatBackgroundColor = colorResource(
                if (isDarkTheme) R.color.chat_background_dark
                else R.color.white_FFFFFF
            ),
        )

        // Ticket colours. The badge colour is the same in both themes, and the open and closed
        // backgrounds match in dark but differ in light.
        ticketsStyles = ticketsStyles.copy(
            ticketTextStyle = ticketsStyles.ticketTextStyle.copy(
                color = colorResource(
                    if (isDarkTheme) R.color.white_FFFFFF
                    else R.color.black_84
                )
            ),
            ticketLabelStyle = ticketsStyles.ticketLabelStyle.copy(
                color = colorResource(
                    if (isDarkTheme) R.color.main_color_first_FAA219
                    else R.color.hint_959AB2
                )
            ),
            ticketOpenedBackgroundColor = colorResource(
                if (isDarkTheme) R.color.white_compose_F6F6FF
                else R.color.white_ghost_F9FAFF
            ),
            ticketClosedBackgroundColor = colorResource(
                if (isDarkTheme) R.color.white_compose_F6F6FF
                else R.color.white_alabaster_F7F7F7
            ),
            ticketBadgeColor = colorResource(
                R.color.badge_6149E2
            )
        )

        // Chat colours. The operator name colour does not depend on the theme.
        chatStyles =
            chatStyles.copy(
                messageSupportOperatorStyle = chatStyles.messageSupportOperatorStyle.copy(
                    color = colorResource(
                        R.color.support_service_chat_009BE8
                    )
                ),
                messageSeparatorStyle = chatStyles.messageSeparatorStyle.copy(
                    color = colorResource(
                        if (isDarkTheme) R.color.hint_959AB2
                        else R.color.black_84
                    )
                ),
                messageUserBackgroundColor = colorResource(
                    if (isDarkTheme) R.color.white_compose_F6F6FF
                    else R.color.white_blue_chat
                ),
                messageSupportBackgroundColor = colorResource(
                    if (isDarkTheme) R.color.white_compose_F6F6FF
                    else R.color.support_chat_color_F8F6FE
                )
            )
    }

    /**
     * In the default arguments, sectionItemStyle500 is sectionItemStyle at weight W500, and
     * questionAdviceStyle starts equal to answerTextStyle. copy keeps these values even if the
     * base style changes, so they must be updated separately.
     */
    data class SupportStyles(
        val chevronColor: Color = Color.Unspecified,
        val sectionTitleStyle: TextStyle = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            letterSpacing = 0.15.sp
        ),
        val sectionItemStyle: TextStyle = TextStyle(
            fontSize = 16.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.W400,
            letterSpacing = 0.15.sp
        ),
        val sectionItemStyle500: TextStyle = sectionItemStyle.copy(
            fontWeight = FontWeight.W500
        ),
        val sectionDividerColor: Color = Color.Unspecified,
        val questionTextStyle: TextStyle = TextStyle(
            fontSize = 16.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.W400,
            letterSpacing = 0.25.sp,
        ),
        val questionBackgroundColor: Color = Color.Unspecified,
        val answerTextStyle: TextStyle = TextStyle(
            fontSize = 14.sp,
            lineHeight = 19.sp,
            fontWeight = FontWeight.W400,
            letterSpacing = 0.25.sp,
        ),
        val questionAdviceStyle: TextStyle = answerTextStyle,
        val chatBackgroundColor: Color = Color.Unspecified
    )

    /**
     * Ticket list styles. Only the badge text sets a colour by default. The other colours come
     * from setStyles.
     */
    data class TicketsStyles(
        val ticketTitleStyle: TextStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 20.sp,
            letterSpacing = 0.15.sp
        ),
        val ticketTextStyle: TextStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 20.sp,
            letterSpacing = 0.15.sp
        ),
        val ticketLabelStyle: TextStyle = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 16.sp,
            letterSpacing = 0.15.sp
        ),
        val ticketOpenedBackgroundColor: Color = Color.Unspecified,
        val ticketClosedBackgroundColor: Color = Color.Unspecified,
        val ticketBadgeColor: Color = Color.Unspecified,
        val ticketBadgeTextStyle: TextStyle = TextStyle(
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.W600
        )
    )

    /**
     * Chat message styles. The two message background colours stay unspecified until setStyles
     * runs.
     */
    data class ChatStyles(
        val messageSupportOperatorStyle: TextStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 14.sp,
            letterSpacing = 0.15.sp
        ),
        val messageTitleStyle: TextStyle = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 14.sp,
            letterSpacing = 0.15.sp
        ),
        val messageTextStyle: TextStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 22.sp,
            letterSpacing = 0.15.sp
        ),
        val messageLabelStyle: TextStyle = TextStyle(
            fontSize = 11.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 12.sp,
            letterSpacing = 0.15.sp
        ),
        val messageSeparatorStyle: TextStyle = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 24.sp,
            letterSpacing = 0.15.sp
        ),
        val messageUserBackgroundColor: Color = Color.Unspecified,
        val messageSupportBackgroundColor: Color = Color.Unspecified,
    )

    /**
     * Returns Compose content. While imageState is non-null, the image viewer replaces the whole
     * support layout, including its top bar.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = content {
        if (viewModel.imageState != null) {
            ImageScreen()
        } else {
            SupportScreens()
        }
    }

    /**
     * Opens the string as an ACTION_VIEW intent. If the fragment has no activity, nothing is
     * started. The intent is built but not checked before launch, so a link no app can handle ends
     * in the empty catch.
     */
    fun openUrl(string: String) {
        try {
            activity?.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(string))
            )
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link.
        }
    }

    /**
     * Reopens file selection through the base fragment's selectAndroidFiles. The results come back
     * through onSelectFiles.
     */
    fun reload() {
        selectAndroidFiles()
    }
}
