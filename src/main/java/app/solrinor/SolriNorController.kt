package app.solrinor

import android.graphics.Point
import android.os.Bundle
import android.view.Display
import androidx.fragment.app.Fragment

/**
 * Управляет большим плеером.
 */
class SolriNorController {
    companion object {
        private const val STATE_INIT_DATA = "STATE_INIT_DATA"
        private const val TAG = "YouT:SolriNor"
    }

    /**
     * Создает данные, необходимы для инициализации плеера
     */
    private fun createInitData(currentPlayingHelper: PlayerHelper?): SolriNorFragment.InitData? {
        if (currentPlayingHelper != null) {
            return SolriNorFragment.InitData(currentPlayingHelper.currentVideo().videoId(), currentPlayingHelper.position, currentPlayingHelper.currentTime(), -1)
        }
        return null
    }

    /**
     * Открывает плеер
     */
    private fun showPlayer(fragment: Fragment, initData: SolriNorFragment.InitData) {
        SolriNorFragment.newInstance(initData).show(fragment.childFragmentManager, TAG)
    }

    /**
     * Проверяет ширина экрана больше чем высота?
     */
    private fun isWideScreen(display: Display): Boolean {
        val point = Point()
        display.getSize(point)
        // A square display counts as wide: 1920x1080 gives true and 1080x1920 gives false.
        return point.x >= point.y
    }

    /**
     * Обновляет плеер (или закрывает, или перемещает его в нужный фрагмент)
     */
    fun restorePlayer(fragment: Fragment, state: Bundle?) {
        val initData = state?.getParcelable<SolriNorFragment.InitData>(STATE_INIT_DATA)
        val solriNorFragment = fragment.childFragmentManager
            ?.findFragmentByTag(TAG)
            as? SolriNorFragment
        val dataInPlayer = solriNorFragment?.currentInitData()
        // The player may be dismissed after the state is already saved, so the state-loss variant
        // avoids an exception from the fragment manager.
        if (initData == null || !isWideScreen(fragment.requireActivity().windowManager.defaultDisplay)) {
            // Ничего не воспроизводится, значит плеер надо закрыть,
            // режим экрана не поддерживается - тоже.
            solriNorFragment?.dismissAllowingStateLoss()
        } else {
            // This is also true when no player is open, because dataInPlayer is then null. In that
            // case the saved session is simply shown.
            if (dataInPlayer != initData) {
                // открыт плеер, но в нем данные неправильные,
                // надо пересоздать плеер с корректными данными
                solriNorFragment?.dismissAllowingStateLoss()
                showPlayer(fragment, initData)
            }
        }
    }

    /**
     * Сохраняет текущее состояние плеера
     */
    fun saveState(outState: Bundle, currentPlayingHelper: PlayerHelper?) {
        // Nothing is written without a current helper, so restorePlayer then reads null and closes
        // the player.
        val initData = createInitData(currentPlayingHelper)
        if (initData != null) {
            outState.putParcelable(STATE_INIT_DATA, initData)
        }
    }

    /**
     * Открывает плеер
     */
    fun openPlayer(fragment: Fragment, currentHelper: PlayerHelper?) {
        val initData = createInitData(currentHelper)
        if (initData != null) {
            showPlayer(fragment, initData)
        }
    }
}
