/*
 * Hides a UserGiftsFragment's gifts through setGiftsVisible(false). DispatchFunction1 binds it as
 * the hide entry when the state is neither all visible nor all hidden.
 */
package gifts;

public final class HideGiftsFallbackRunnable implements Runnable {
    public final UserGiftsFragment fragment;

    public HideGiftsFallbackRunnable(UserGiftsFragment giftsFragment) {
        this.fragment = giftsFragment;
    }

    @Override
    public final void run() {
        Object[] properties = UserGiftsFragment.delegates;
        UserGiftsFragment fragment = this.fragment;
        fragment.getViewModel().setGiftsVisible(false);
    }
}
