package app.solrinor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import im.ene.toro.ToroPlayer

/**
 * Создает плееры YouTube для элементов списка и освобождает их вместе с экраном.
 */
class YouTubePlayerManager(
    lifecycleOwner: LifecycleOwner,
    private val fullscreenEventListener: PlayerHelper.Listener
) : DefaultLifecycleObserver {
    private val helpers = HashMap<ToroPlayer, PlayerHelper>()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Плеер элемента; у элемента он один, пока его не освободят через unregister.
     */
    fun createPlayerHelper(player: ToroPlayer, videoId: String): PlayerHelper? {
        if (videoId.isEmpty()) return null
        return helpers.getOrPut(player) { PlayerHelper(player, videoId, fullscreenEventListener) }
    }

    fun unregister(player: ToroPlayer) {
        helpers.remove(player)?.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        helpers.values.forEach { it.pause() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        helpers.values.toList().forEach { it.release() }
        helpers.clear()
        owner.lifecycle.removeObserver(this)
    }
}
