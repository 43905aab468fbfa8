/*
 * Connects the pay button to the SDK's shared state and analytics. Each public method either
 * copies loaded user data (user info, avatar URL, cards) into the PayApp singleton component or
 * reports a button event to the tracker. The loads hand their results to repository callbacks, and
 * applyUserInfo uses only the loader's last known state.
 */
package com.yandex.pay.core.presentation.ypaybutton

import com.yandex.pay.core.PayApp
import com.yandex.pay.core.data.repository.CardRepository
import com.yandex.pay.core.data.repository.CashbackRepository
import com.yandex.pay.core.data.repository.UserCardsRepository
import com.yandex.pay.core.ui.YandexPayButton
import com.yandex.pay.core.ui.views.presenters.AvatarPresenter
import com.yandex.pay.core.ui.views.ypaybutton.YandexPayButtonSizeRange
import com.yandex.pay.core.userprofile.UserInfoLoader
import userinfo.UserInfoState
import resources.ResourceProvider
import metrica.AnalyticsTracker
import metrica.MetricaEvent
import mappers.mapColorScheme
import mappers.mapSizeRange
import cards.CurrentCardChanger

public class YandexPayButtonFacade(
    private val resourceProvider: ResourceProvider,
    internal val metrica: AnalyticsTracker,
    private val userInfoRepository: CardRepository,
    private val userCardsRepository: UserCardsRepository,
    private val cashbackRepository: CashbackRepository,
    private val userInfoLoader: UserInfoLoader,
    private val currentCardChanger: CurrentCardChanger,
) {

    /**
     * Looked up through PayApp.getInstance() on every access rather than held in a field.
     */
    internal val sdkComponent: PayApp
        get() = PayApp.getInstance()

    public fun applyUserInfo() {
        val lastUserInfoState = userInfoLoader.lastState()
        // Only a Loaded state is applied, and any other state leaves the user info already in
        // userState unchanged.
        if (lastUserInfoState is UserInfoState.Loaded) {
            sdkComponent.userState().setUserInfo(lastUserInfoState.userInfo)
        }
    }

    public fun loadAvatar() {
        userInfoRepository.loadAvatar { avatarState ->
            if (avatarState is AvatarPresenter.AvatarState.Loaded) {
                // Reports whether an avatar URL is present, then stores the URL even when it is
                // null; avatar states other than Loaded are ignored.
                metrica.report(MetricaEvent.AvatarLoaded(avatarState.userInfo.avatarUrl != null))
                sdkComponent.userState().setAvatarUrl(avatarState.userInfo.avatarUrl)
            }
        }
    }

    public fun loadCashback() {
    }

    public fun loadUserCards() {
        userCardsRepository.loadUserCards { result ->
            result.onSuccess { cards ->
                metrica.report(MetricaEvent.UserCardsLoaded(null))
                currentCardChanger.onCardsLoaded(cards)
            }
            // A success reports UserCardsLoaded with null and passes the cards to
            // currentCardChanger, while a failure reports the exception instead, so each result
            // sends exactly one event.
            result.exceptionOrNull()?.also {
                metrica.report(MetricaEvent.UserCardsLoaded(it))
            }
        }
    }

    /**
     * Only reports analytics: the color scheme is mapped using the resource provider, the size
     * range is mapped, and nothing is applied to a view here.
     */
    public fun applyStyle(colorScheme: YandexPayButton.ColorScheme, sizeRange: YandexPayButtonSizeRange) {
        metrica.report(
            MetricaEvent.ButtonStyleApplied(
                mapColorScheme(colorScheme, resourceProvider),
                mapSizeRange(sizeRange),
            )
        )
    }

    public fun onClick() {
        metrica.report(MetricaEvent.ButtonClicked)
    }
}
