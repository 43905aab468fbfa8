/*
 * Runnable that asks the post fragment to reload its posts when it runs.
 */
package app.feed3;

public final class ReloadPostsTask implements Runnable {
    public final PostFragment fragment;

    public ReloadPostsTask(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.reloadPosts();
    }
}
