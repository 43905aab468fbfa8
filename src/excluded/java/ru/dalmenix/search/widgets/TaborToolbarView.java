/*
 * Builds the app bar by inflating a fixed layout into itself, binding its buttons and two content
 * slots, and reporting clicks through one listener. Clicks from every bound button arrive in
 * onActionButtonClicked and go to the OnActionListener with the button's view id. setActiveButtons
 * shows the optional buttons and setBackButtonEnabled switches between menu and back.
 * setCenterView and setBottomView replace the content of the two slots. The bound fields are null
 * until init has run ButterKnife.bind, so the public methods need a view that was not created in
 * edit mode.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import ru.dalmenix.search.R;

/** Виджет ActionBar'а */
public class TaborToolbarView extends FrameLayout {

    /** Обработчик нажатий на кнопки ActionBar'а */
    public interface OnActionListener {
        /**
         * Receives the id of the pressed view, for example R.id.tabor_toolbar_search, so one
         * listener can tell all the buttons apart.
         */
        void onAction(int id);
    }

    /** Кнопка MENU */
    @BindView(R.id.tabor_toolbar_menu)
    TaborActionButton menuButton;

    /** Кнопка НАЗАД */
    @BindView(R.id.tabor_toolbar_back)
    TaborActionButton backButton;

    /** Кнопка ИНФОРМАЦИЯ */
    @BindView(R.id.tabor_toolbar_info)
    TaborActionButton infoButton;

    /** Кнопка ПОПАП */
    @BindView(R.id.tabor_toolbar_popup)
    ImageView popupButton;

    /** Кнопка ДИАЛОГИ */
    @BindView(R.id.tabor_toolbar_messages)
    TaborActionButton messagesButton;

    /** Кнопка ПОИСК */
    @BindView(R.id.tabor_toolbar_search)
    TaborActionButton searchButton;

    /**Кнока достежений */
    @BindView(R.id.tabor_toolbar_achievement)
    TaborActionButton achievementButton;

    /**Кнопка Настареки */
    @BindView(R.id.tabor_toolbar_settings)
    TaborActionButton settingsButton;

    /** Основной текст ActionBar'а */
    @BindView(R.id.tabor_toolbar_center)
    FrameLayout centerLayout;

    /** Дополнительная строка заголовка ActionBar'а */
    @BindView(R.id.tabor_toolbar_bottom)
    FrameLayout bottomLayout;

    /**
     * Null until setOnActionListener is called; clicks made while it is null are dropped.
     */
    private OnActionListener listener;

    public TaborToolbarView(Context context) {
        super(context);
        init(context);
    }

    public TaborToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaborToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //Общая инициализация
    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views directly to the toolbar,
        // which is what lets ButterKnife.bind(this) find them.
        LayoutInflater.from(context).inflate(R.layout.tabor_appbar, this);

        // In the layout editor binding is skipped, so the fields stay null and only the inflated
        // layout is drawn.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /** Очистить ToolBar и перевести в состояние по умолчанию*/
    public void clear() {
        // Resets to the default state: both slots empty, no optional buttons, and the menu button
        // shown in place of the back button.
        setCenterView(null);
        setBottomView(null);
        setActiveButtons();
        setBackButtonEnabled(false);
    }

    /**
     * Установка списка активных кнопок
     * @param ids IDs активных кнопок, к примеру R.id.tabor_toolbar_info (TaborActionButton.getId())
     */
    public void setActiveButtons(Integer... ids) {
        // Each of the six optional buttons is shown only if its id is in the list, and hidden with
        // GONE otherwise. Calling this with no arguments hides all six. The menu and back buttons
        // are not touched here; setBackButtonEnabled controls them.
        List<Integer> activeIds = Arrays.asList(ids);

        infoButton.setVisibility(activeIds.contains(infoButton.getId())? View.VISIBLE : View.GONE);
        messagesButton.setVisibility(activeIds.contains(messagesButton.getId())? View.VISIBLE : View.GONE);
        searchButton.setVisibility(activeIds.contains(searchButton.getId())? View.VISIBLE : View.GONE);
        popupButton.setVisibility(activeIds.contains(popupButton.getId())? View.VISIBLE : View.GONE);
        achievementButton.setVisibility(activeIds.contains(achievementButton.getId()) ? View.VISIBLE : View.GONE);
        settingsButton.setVisibility(activeIds.contains(settingsButton.getId()) ? View.VISIBLE : View.GONE);
    }

    /** Установить основное содержимое ToolBar'а */
    public void setCenterView(View view) {
        // The view is detached from any current parent first, because addView throws if a view
        // already has a parent. If it already sits in this slot, it is detached and then added
        // again.
        removeFromParent(view);

        centerLayout.removeAllViews();

        // Passing null only empties the slot.
        if (view != null) {
            centerLayout.addView(view);
        }
    }

    /**
     * Установить дополнительное содержимое ToolBar'а (под основным)
     * */
    public void setBottomView(View view) {
        removeFromParent(view);

        bottomLayout.removeAllViews();

        if (view != null) {
            bottomLayout.addView(view);
        }
    }

    //Удаление переданной вьюшки из её текущего родителя
    private void removeFromParent(View view) {
        if (view == null) {
            return;
        }

        // The cast assumes the parent is a ViewGroup, which is the case for views that were added
        // with addView.
        ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView == null) {
            return;
        }

        parentView.removeView(view);
    }

    //Обрботчик нажатий на кнки АБола
    @OnClick({R.id.tabor_toolbar_info, R.id.tabor_toolbar_messages, R.id.tabor_toolbar_popup, R.id.tabor_toolbar_search, R.id.tabor_toolbar_achievement, R.id.tabor_toolbar_settings, R.id.tabor_toolbar_menu, R.id.tabor_toolbar_back })
    void onActionButtonClicked(View view) {
        if (listener != null) {
            listener.onAction(view.getId());
        }
    }

    /** Включение/выключение кнопки <b>"назад"</b> */
    public void setBackButtonEnabled(boolean enabled) {
        // Exactly one of the two is visible: back when enabled, menu otherwise.
        menuButton.setVisibility(enabled? View.GONE : View.VISIBLE);
        backButton.setVisibility(enabled? View.VISIBLE : View.GONE);
    }

    /** Установка обработчика нажатий на кнопки */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /** Установка значения счетчика на кнопке <b>"диалоги"</b> */
    public void setMessagesCount(int messagesCount) {
        // The count is passed as given to the button's setCount.
        messagesButton.setCount(messagesCount);
    }
}
