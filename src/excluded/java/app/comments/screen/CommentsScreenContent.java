package app.comments.screen;

import app.actions.ActionCallback;

import app.comments.StatusCommentsKt;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.o_2;

public final class CommentsScreenContent implements n_2 {
    // region Parameter properties

    public final CommentsViewModel host;

    public CommentsScreenContent(CommentsViewModel host) {
        this.host = host;
    }

    // endregion Parameter properties

    // region invoke

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int changed = (Integer) p2;
        // w receives bit 0 of changed and whether the low two bits differ from 0b10. For example,
        // changed 2 gives (0, false) and changed 3 gives (1, true).
        if (composer.w(changed & 0b1, (changed & 0b11) != 0b10)) {
            CommentsViewModel host = this.host;
            // The state is read again on every pass that runs the body, so the screen always gets
            // the latest value from stateFlow.
            SearchState state = (SearchState) q6.b_2.c(host.getController().stateFlow, composer).getValue();

            boolean actionChanged = composer.I(host);
            Object actionValue = composer.G();
            // o_2.a_2.a marks a slot with nothing stored yet, so the first pass always builds
            // every callback even if no key changed.
            Object empty = o_2.a_2.a;
            if (actionChanged || actionValue == empty) {
                // ActionCallback is keyed on the view model itself, not its controller, so it is
                // rebuilt only when host differs from the previous pass.
                actionValue = new ActionCallback(4, host);
                composer.x(actionValue);
            }
            Function0 onAction = (Function0) actionValue;

            // getController is called again for each reference, and each reference is bound to the
            // controller returned at that point.
            CommentsController saveController = host.getController();
            boolean saveChanged = composer.I(saveController);
            Object saveValue = composer.G();
            if (saveChanged || saveValue == empty) {
                // The leading arity matches the bound method's parameters in the signature
                // strings: 1 for onSaveStatus(String), 0 for onDeleteStatus, 3 for onSendComment
                // and onSendSticker, 2 for onComplaintComment(long, long), 1 for onCopyComment and
                // onProfileClick, and 0 for onLoadMore.
                CommentAddReference reference = new CommentAddReference(1, saveController, CommentsController.class,
                        "onSaveStatus", "onSaveStatus(Ljava/lang/String;)V", 0);
                composer.x(reference);
                saveValue = reference;
            }
            Function1 onSaveStatus = (Function1) saveValue;

            CommentsController deleteController = host.getController();
            boolean deleteChanged = composer.I(deleteController);
            Object deleteValue = composer.G();
            if (deleteChanged || deleteValue == empty) {
                DeleteStatusReference reference = new DeleteStatusReference(0, deleteController,
                        CommentsController.class, "onDeleteStatus", "onDeleteStatus()V", 0);
                composer.x(reference);
                deleteValue = reference;
            }
            Function0 onDeleteStatus = (Function0) deleteValue;

            CommentsController commentController = host.getController();
            boolean commentChanged = composer.I(commentController);
            Object commentValue = composer.G();
            if (commentChanged || commentValue == empty) {
                CommentSendReference reference = new CommentSendReference(3, commentController,
                        CommentsController.class, "onSendComment",
                        "onSendComment(Ljava/lang/String;JLjava/lang/String;)V", 0);
                composer.x(reference);
                commentValue = reference;
            }
            // The two three-argument references are cast to en.o_2. The two-argument complaint
            // reference is cast to n_2, the same interface this class implements for its
            // (composer, changed) call.
            en.o_2 onSendComment = (en.o_2) commentValue;

            CommentsController stickerController = host.getController();
            boolean stickerChanged = composer.I(stickerController);
            Object stickerValue = composer.G();
            if (stickerChanged || stickerValue == empty) {
                StickerSendReference reference = new StickerSendReference(3, stickerController,
                        CommentsController.class, "onSendSticker",
                        "onSendSticker(Lru/dalmenix/search2/data/StickerData;JLjava/lang/String;)V", 0);
                composer.x(reference);
                stickerValue = reference;
            }
            en.o_2 onSendSticker = (en.o_2) stickerValue;

            boolean callbackChanged = composer.I(host);
            Object callbackValue = composer.G();
            if (callbackChanged || callbackValue == empty) {
                // StatusCommentLambda is built with 0 and the view model, so it is keyed on host
                // like ActionCallback.
                callbackValue = new StatusCommentLambda(0, host);
                composer.x(callbackValue);
            }
            Function1 callback = (Function1) callbackValue;

            CommentsController complaintController = host.getController();
            boolean complaintChanged = composer.I(complaintController);
            Object complaintValue = composer.G();
            if (complaintChanged || complaintValue == empty) {
                GroupLaunchReference reference = new GroupLaunchReference(2, complaintController,
                        CommentsController.class, "onComplaintComment", "onComplaintComment(JJ)V", 0);
                composer.x(reference);
                complaintValue = reference;
            }
            n_2 onComplaintComment = (n_2) complaintValue;

            CommentsController copyController = host.getController();
            boolean copyChanged = composer.I(copyController);
            Object copyValue = composer.G();
            if (copyChanged || copyValue == empty) {
                copyValue = new StringEventReference(1, copyController, CommentsController.class, "onCopyComment",
                        "onCopyComment(Ljava/lang/String;)V", 0);
                composer.x(copyValue);
            }
            Function1 onCopyComment = (Function1) copyValue;

            CommentsController profileController = host.getController();
            boolean profileChanged = composer.I(profileController);
            Object profileValue = composer.G();
            if (profileChanged || profileValue == empty) {
                profileValue = new LongEventReference(1, profileController, CommentsController.class,
                        "onProfileClick", "onProfileClick(J)V", 0);
                composer.x(profileValue);
            }
            Function1 onProfileClick = (Function1) profileValue;

            CommentsController loadMoreController = host.getController();
            boolean loadMoreChanged = composer.I(loadMoreController);
            Object loadMoreValue = composer.G();
            if (loadMoreChanged || loadMoreValue == empty) {
                loadMoreValue = new PaginationReference(0, loadMoreController, CommentsController.class,
                        "onLoadMore", "onLoadMore()V", 0);
                composer.x(loadMoreValue);
            }

            // loadMoreValue is cast to Function0 here rather than in a separate local. The final 0
            // is passed as the changed mask.
            StatusCommentsKt.StatusCommentsScreen(state, onAction, onSaveStatus, onDeleteStatus, onSendComment,
                    onSendSticker, callback, onComplaintComment, onCopyComment, onProfileClick,
                    (Function0) loadMoreValue, composer, 0);
        } else {
            // When w returns false, no callbacks are built or stored on this pass.
            composer.P();
        }
        return Unit.a;
    }

    // endregion invoke
}
