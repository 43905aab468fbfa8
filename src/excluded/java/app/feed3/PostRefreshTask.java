/*
 * Fetches the view model's post again by its postId through the repository, and hands the outcome
 * to a new PostLoadCallback bound to the same view model.
 */
package app.feed3;

public final class PostRefreshTask implements Runnable {
    public final PostViewModel viewModel;

    public PostRefreshTask(PostViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        PostViewModel viewModel = this.viewModel;
        viewModel.getPostRepository().fetchPost(viewModel.postId, new PostLoadCallback(viewModel));
    }
}
