package app.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import ru.dalmenix.search2.activities.application.ApplicationActivity

abstract class ApplicationFragment  : ClientFragment() {
    private var pendingResult: ResumeActivityResult? = null
    private val extraViews = mutableListOf<View>()

    /**
     * Передаёт список действий тулбара родительскому фрагменту,
     * а если родитель не ApplicationFragment — активности
     * @param actions список действий
     */
    protected fun propagateToolbarActions(actions: List<ToolBarAction>?) {
        val parentFragment = parentFragment
        if (parentFragment is ApplicationFragment) {
            // Walks up through nested ApplicationFragments, so only the topmost one hands the
            // actions to the activity.
            parentFragment.propagateToolbarActions(actions)
        } else {
            val activity = activity
            if (activity is ApplicationActivity) {
                activity.updateToolbarActions(actions)
            }
        }
    }

    /**
      *Регистрация фрагмента на активности
      *
      */
    fun attachToActivity() {
        val parentFragment = parentFragment
        if (parentFragment is ApplicationFragment) {
            // The topmost ApplicationFragment ancestor is registered, not this nested fragment.
            parentFragment.attachToActivity()
        } else {
            val activity = activity
            if (activity is ApplicationActivity) {
                activity.setToolbarFragment(this)
            }
        }
    }

    /**
     * Обработчик событий нажатия кнопки “Назад”.
     * Переопределяется в дочерних фрагментах, по умолчанию возвращает false.
     */
    open fun handleBackPressed(): Boolean { // переопределяется в дочерних фрагментах, для пред обработки нажатия в дочернем фрагменте
        return false;
    };

    /**
     * Создание конфига для тулбара
     * @param layoutInflater - инфлейтер для создания View
     */
    open fun createToolbarConfig(layoutInflater: LayoutInflater): ToolBarConfig? {
        // null means the fragment provides no toolbar config.
        return createToolBarConfig(layoutInflater)
    }

    // The same hook under the names other fragments override
    open fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig? = onCreateToolBarContent(inflater)

    open fun onCreateToolBarContent(inflater: LayoutInflater): ToolBarConfig? = null
    /**
     * Позволяет фрагменту обработать событие касания
     */
    open fun dispatchTouchEvent(ev: MotionEvent) = onRawTouch(ev)

    open fun onRawTouch(motionEvent: MotionEvent) {}

    /**
     * Метод вызывается когда тулбар полностью готов
     */
    open fun onToolbarReady() = onContentReady()

    open fun onContentReady() {}

    fun closeDrawer() {
        (requireActivity() as? ApplicationActivity)?.drawer()?.closeDrawer(GravityCompat.START)
    }

    /**
     * Передаёт фрагменту результат активности; если фрагмент не в состоянии resumed,
     * результат откладывается до onResume
     * @param requestCode – код запроса результата активности
     * @param resultCode – результат
     * @param intent – intent для обработки результата
     */
    fun deliverActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {
        if (isResumed) {
            onActivityResult(requestCode, resultCode, intent)
        } else {
            // Only the latest result is kept, and an earlier undelivered one is overwritten.
            this.pendingResult = ResumeActivityResult(requestCode, resultCode, intent)
        }
    }

    fun deliverActivityResult(requestCode: Int, intent: Intent) =
        deliverActivityResult(requestCode, Activity.RESULT_OK, intent)

    override fun onResume() {
        super.onResume()
        // The result is delivered after super.onResume, so the fragment is resumed when
        // onActivityResult runs. It is cleared afterwards so it runs only once.
        if (pendingResult != null) {
            onActivityResult(pendingResult!!.requestCode, pendingResult!!.resultCode, pendingResult!!.intent)
            pendingResult = null
        }
    }

    /*
    Если в бэк-стеке есть записи, делаем pop, иначе закрываем активность
     */
    fun popOrFinish() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            // After state is saved the pop is skipped, because popBackStack would throw
            // IllegalStateException. The call then does nothing.
            if (!isStateSaved) {
                parentFragmentManager.popBackStack()
            }
        } else {
            // With an empty back stack the whole activity closes. Nothing happens if the fragment
            // is detached.
            if (activity != null) {
                activity!!.finish()
            }
        }
    }

    /**
     * Собирает extraViews этого фрагмента и всех дочерних ApplicationFragment
     */
    fun goBack() = popOrFinish()

    /**
     * Закрывает фрагмент (pop или закрытие активности); наследники дополняют закрытие,
     * true означает, что закрытие уже обработано
     */
    open fun close(): Boolean {
        popOrFinish()
        return false
    }

    fun collectAllViews() = collectExtraViews()

    fun registerView(view: View) = addExtraView(view)

    fun setToolBarActions(actions: List<ToolBarAction>?) = propagateToolbarActions(actions)

    fun collectExtraViews(): List<View> { // собирает все extraViews
        val localExtraViews: MutableList<View> = mutableListOf()
        childFragmentManager.fragments
            .filter { fragment: Fragment? -> fragment is ApplicationFragment }
            .forEach { fragment: Fragment? -> localExtraViews.addAll((fragment as ApplicationFragment).collectExtraViews()) }

        // This fragment's views come first, then the children's, depth-first in
        // childFragmentManager order.
        return extraViews + localExtraViews
    }

    fun addExtraView(view: View) {
        extraViews.add(view)
    }

    private data class ResumeActivityResult(
        val requestCode: Int,
        val resultCode: Int,
        val intent: Intent,
    )
}
