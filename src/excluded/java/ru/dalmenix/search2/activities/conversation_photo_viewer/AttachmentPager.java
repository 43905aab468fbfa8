/*
 * Keeps a wrap-around list of a conversation's photo attachments. The list starts with the single
 * attachment opened from local storage and is resized to the server's total after the first load.
 * Each load fills the requested slot and its neighbours on both sides. For each filled slot it
 * records the index the server reported. Positions passed in from outside are wrapped modulo the
 * list size, so stepping past either end lands on the other end.
 */
package ru.dalmenix.search2.activities.conversation_photo_viewer;

import call.DialogData2;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.MessageStorage;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.commands.messages.GetMessagesPhotosCommand;
import ru.dalmenix.search2.data.MessageData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

/**
 * Holds the photo attachments of a conversation as a wrapped list that is filled in from the server page by page.
 */
class AttachmentPager {
    private final MessageStorage photosService = (MessageStorage) ServiceLocator.getService(MessageStorage.class);
    private final DialogData2 client;
    /**
     * Maps a local slot to the server-reported index stored with it; the value is used by
     * getOriginalPosition.
     */
    private final HashMap<Integer, Integer> originalPositions = new HashMap<>();
    /**
     * Null entries mark slots sized in but not yet filled by a load.
     */
    private final ArrayList<MessageData.Attachment> attachments = new ArrayList<>();
    private OnAttachmentsChangedListener pageListener = () -> {

    };
    private OnLoadFinishedListener loadListener = () -> {

    };

    /**
     * getCount is 1 until the first successful load resizes the list.
     */
    public AttachmentPager(DialogData2 client, long messageId, long startingAttachmentId) {
        MessageData.Attachment attachment = photosService.getAttachment(messageId, startingAttachmentId);
        this.client = client;
        attachments.add(attachment);
    }

    /**
     * Wraps a one-based index into 1..size, using the current list size. For example, with 5 items
     * 6 becomes 1 and 0 becomes 5. Returns -1 when the list is empty.
     */
    private int wrapNextIndex(int index) {
        index = index - 1;
        if (index < 0) {
            index = attachments.isEmpty() ? 0 : attachments.size() - (-index % attachments.size());
        } else if (index >= attachments.size()) {
            index = attachments.isEmpty() ? 0 : index % attachments.size();
        }
        if (index < 0 || index >= attachments.size()) {
            return -1;
        }
        return index + 1;
    }

    /**
     * Wraps a zero-based slot into 0..size-1. For example, with 4 items 5 becomes 1 and -1 becomes
     * 3. Returns -1 when the list is empty.
     */
    private int normalizeIndex(int index) {
        if (attachments.size() == 0) {
            return -1;
        }
        if (index < 0) {
            index = attachments.size() - (-index % attachments.size());
        } else if (index >= attachments.size()) {
            index = index % attachments.size();
        }
        if (index < 0 || index >= attachments.size()) {
            return -1;
        }
        return index;
    }

    /**
     * Keeps the existing prefix and pads with nulls or truncates. For example, one entry resized
     * to 5 gives the entry followed by four nulls.
     */
    private void resizeAttachments(int count) {
        if (attachments.size() == count) {
            return;
        }
        ArrayList<MessageData.Attachment> newItems = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            newItems.add(attachments.size() > i ? attachments.get(i) : null);
        }

        attachments.clear();
        attachments.addAll(newItems);
    }

    private void storeAttachment(int peeked, int pos, MessageData.Attachment attachment) {
        pos = normalizeIndex(pos);
        if (pos == -1) {
            return;
        }
        originalPositions.put(pos, peeked);
        attachments.set(pos, attachment);
    }

    /**
     * Falls back to the wrapped slot itself when nothing is recorded for it.
     */
    public int getOriginalPosition(int index) {
        index = normalizeIndex(index);
        return index == -1 || !originalPositions.containsKey(index) ? index : originalPositions.get(index);
    }

    public String getFullSizeUrl(int index) {
        index = normalizeIndex(index);
        if (index == -1) {
            return "";
        }
        MessageData.Attachment attachment = attachments.get(index);
        if (attachment == null) {
            return "";
        }
        return attachment.toFullSizeUrl();
    }

    public int getCount() {
        return attachments.size();
    }

    /**
     * A slot must already hold an attachment, because that attachment's id keys the request; null
     * slots are skipped.
     */
    public void loadPhotoAt(int pos) {
        pos = normalizeIndex(pos);
        if (pos == -1) {
            return;
        }
        MessageData.Attachment current = attachments.get(pos);
        if (current == null) {
            return;
        }
        long attachmentId = current.getId();
        final int position = pos;
        GetMessagesPhotosCommand command = new GetMessagesPhotosCommand(attachmentId);
        client.executeCommand(command, new CoreTaborClient.DefaultCallback() {
            @Override
            public void onSuccess() {
                // Step1 process count
                resizeAttachments(command.getCount());

                // Step2 store the current attachment and its neighbours
                int unwrapped = command.getIndex();
                // With count 5, unwrapped 1 and position 0, the next photo goes to slot 1 with
                // original index 2. The previous photo wraps to slot 4 with original index 5.
                storeAttachment(unwrapped, position, command.getCurrentAttachment());
                storeAttachment(wrapNextIndex(unwrapped + 1), position + 1, command.getNextAttachment());
                storeAttachment(wrapNextIndex(unwrapped - 1), position - 1, command.getPreviousAttachment());
                // The page listener is notified before the load listener.
                pageListener.onChanged();

                loadListener.onLoaded();
            }
        });
    }

    public void setLoadListener(OnLoadFinishedListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface OnAttachmentsChangedListener {
        void onChanged();
    }

    public interface OnLoadFinishedListener {
        void onLoaded();
    }
}
