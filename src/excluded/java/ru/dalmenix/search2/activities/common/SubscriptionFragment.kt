/*
 * Base fragment for buying subscriptions: it shows a list driven by SubscriptionAdapter and a
 * Compose buy button, while subclasses supply the button caption, the list header and the click
 * action. The adapter is built in onCreate from the subclass header lambdas. The binding is
 * inflated in onCreateView, and listeners, the restored selection and profile collection are wired
 * in onViewCreated. Choosing a plan flips a Compose state that enables the button, and "loading"
 * is simply the progress widget's visibility, which blocks clicks, rule links and button updates.
 * Subclasses push items, hint, rules, selection, loading and errors through protected setters that
 * forward to the adapter or the binding.
 */
package ru.dalmenix.search2.activities.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentVipSubscriptionBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.common.CommonProfileViewModel
import ru.dalmenix.search2.core_ui.components.ButtonSize
import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.Subscription
import app.transition.TransitionManager

/**
 * Базовый фрагмент покупки подписок
 */
internal abstract class SubscriptionFragment : Fragment() {
    /**
     * Assigned in onCreateView, so isLoading, showError, showLoading and setErrorIcon throw if
     * called before the view exists.
     */
    private lateinit var binding: FragmentVipSubscriptionBinding
    /**
     * Created in onCreate, so hasSelected and the adapter-forwarding setters need onCreate to have
     * run first.
     */
    private lateinit var adapter: SubscriptionAdapter
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Scoped to this fragment; its ownerProfileWithVipFlow supplies the ProfileData that the
     * header binder receives.
     */
    protected val profileViewModel: CommonProfileViewModel by viewModels()

    /**
     * Признак готовности кнопки
     */
    private var buttonEnabled by mutableStateOf(false)

    /**
     * Признак загрузки
     */
    protected val isLoading: Boolean
        get() = binding.progressWidget.isVisible

    /**
     * Признак того что пользватель выбрал какое-то значение
     */
    protected val hasSelected: Boolean
        get() = adapter.selectedId.isNotBlank()

    /**
     * Текст кнопки покупки
     */
    protected abstract val buyButtonCaption: String

    /**
     * Создание ViewHolder для шапки списка
     */
    protected abstract val headerFactory: (parent: ViewGroup) -> RecyclerView.ViewHolder

    /**
     * Заполнение данными ViewHolder для шапки списка
     */
    protected abstract val headerBinder: (holder: RecyclerView.ViewHolder, profileData: ProfileData) -> Unit

    /**
     * Нажатие на кнопку подписки
     */
    abstract fun onSubscribeClicked(selectedId: String)

    /**
     * @see androidx.fragment.app.Fragment.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The abstract header lambdas are read here, before any view exists, so subclass
        // implementations must be ready by onCreate.
        super.onCreate(savedInstanceState)
        adapter = SubscriptionAdapter(
            headerFactory = headerFactory,
            headerBinder = headerBinder
        )
    }

    /**
     * @see androidx.fragment.app.Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached here because the fragment manager adds the returned root
        // itself.
        binding = FragmentVipSubscriptionBinding.inflate(inflater, container, false)

        // Кнопка подписки с компоузами
        binding.subscribeButton.apply {
            // Ties the composition to the view tree's lifecycle owner, so it is disposed when the
            // view is destroyed and rebuilt with the next view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainTheme {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(R.dimen.activity_horizontal_margin))
                    ) {
                        // buttonEnabled is snapshot state, so when the selection callback assigns
                        // it, only this button recomposes.
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            caption = buyButtonCaption,
                            size = ButtonSize.XL,
                            enabled = buttonEnabled,
                            onClick = {
                                if (!isLoading) {
                                    // The selection is read at click time, and clicks are ignored
                                    // while the progress widget is visible.
                                    onSubscribeClicked(adapter.selectedId)
                                }
                            }
                        )
                    }
                }
            }
        }
        return binding.root
    }

    /**
     * @see androidx.fragment.app.Fragment.onSaveInstanceState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current selection under SELECTED_ID_STATE so onViewCreated can reapply it
        // after recreation.
        outState.putString(SELECTED_ID_STATE, adapter.selectedId)
    }

    /**
     * @see androidx.fragment.app.Fragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // При выборе пункта подписки обновляем доступность кнопки
        adapter.setOnSelectedPlan {
            if (!isLoading) {
                // The button state changes only when not loading, so a selection made during
                // loading leaves the previous state until the next selection. For example, an id
                // of "" disables the button and "m1" enables it.
                buttonEnabled = adapter.selectedId.isNotEmpty()
            }
        }

        // Если пользователь нажал ссылку на правила сервиса
        adapter.setOnRulesClicked {
            // activity is null once the fragment is detached, and then the click does nothing.
            activity?.let {
                if (!isLoading) {
                    transitionManager.openAgreement(it)
                }
            }
        }

        // Восстанавливаем выбранный пункт из сохранённого состояния
        savedInstanceState?.getString(SELECTED_ID_STATE)?.let { adapter.setSelected(it) }

        // Показываем список
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter outlives the view because it is created in onCreate, so a recreated view
        // reuses the same adapter and its selection.
        binding.recyclerView.adapter = adapter

        // Подписываемся на данные профиля
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so collection stops when the view is destroyed,
            // and collectLatest drops unfinished handling of an older profile when a newer one
            // arrives.
            whenCreated {
                profileViewModel.ownerProfileWithVipFlow.collectLatest {
                    adapter.setProfileData(it)
                }
            }
        }
    }

    /**
     * Заполнение позиций подписок
     */
    fun setItems(items: List<Subscription>) {
        // The only public setter, so code outside subclasses can fill the list as long as onCreate
        // has run.
        adapter.setItems(items)
    }

    /**
     * Выбираем вариант подписки
     */
    protected fun setSelected(selectedId: String) {
        adapter.setSelected(selectedId)
    }

    /**
     * Изменяем текст заказа
     */
    protected fun setHint(hint: String) {
        adapter.setHint(hint)
    }

    /**
     * Изменяем правила
     */
    protected fun setRules(rules: CharSequence) {
        adapter.setRules(rules)
    }

    /**
     * Выставляем измерение срока подписки
     */
    protected fun setAsDays(asDays: Boolean) {
        adapter.setAsDays(asDays)
    }

    /**
     * Показываем ошибку покупки
     */
    protected fun showTextError(text: String) {
        // Without a context, getString would throw, so the error is silently skipped.
        if (context == null) return
        val title = getString(R.string.billing_error_title)
        showError(title, text)
    }

    /**
     * Показываем ошибку об отсутствии оплат
     */
    protected fun showEmptyError() {
        if (context == null) return
        val title = getString(R.string.billing_empty_title)
        val text = getString(R.string.billing_empty_text)
        showError(title, text)
    }

    /**
     * Изменение иконки ошибки
     */
    protected fun setErrorIcon(@DrawableRes icon: Int) {
        binding.errorLayout.setIllImageRes(icon)
    }

    /**
     * Отображаем ошибку покупки
     */
    protected fun showError(title: String, text: String) {
        // The list is hidden in favour of the error, and nothing here makes itemsLayout visible
        // again.
        binding.errorLayout.isVisible = true
        binding.itemsLayout.isVisible = false
        binding.errorLayout.caption1 = title
        binding.errorLayout.caption2 = text
    }

    /**
     * Состояние загрузки
     */
    protected fun showLoading(loading: Boolean) {
        // This visibility is the single source for isLoading, which the click, selection and rules
        // handlers check.
        binding.progressWidget.isVisible = loading
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and the restore step in onViewCreated.
         */
        private const val SELECTED_ID_STATE = "SELECTED_ID_STATE"
    }
}
