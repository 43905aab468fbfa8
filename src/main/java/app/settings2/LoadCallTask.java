/*
 * Runnable that deletes the post with the stored id through the feeds repository of the owner's
 * view model. It passes a PostDeleteCallback built from that view model and the same id.
 */
package app.settings2;

import ru.dalmenix.search2.repositories.FeedsRepository;

public final class LoadCallTask implements Runnable {
    public final MyFeedsFragment owner;
    public final long callId;

    public LoadCallTask(MyFeedsFragment myFeedsFragment, long callId) {
        this.owner = myFeedsFragment;
        this.callId = callId;
    }

    @Override
    public final void run() {
        FeedsViewModel viewModel = this.owner.getViewModel();
        FeedsRepository repository = viewModel.getFeedRepository();
        long postId = this.callId;
        repository.deletePost(postId, new PostDeleteCallback(viewModel, postId));
    }
}
