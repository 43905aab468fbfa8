/*
 * Keeps the viewer's photos as a list of attachment slots that grows to the server's photo count,
 * plus a map from each slot to the photo index the server reported for it. It starts with a single
 * slot holding the opened photo from local message storage. A request around a position sends a
 * GetMessagesPhotosCommand for the photo in that slot. On success the list is resized, the
 * current, next and previous attachments are written into that slot and its two wrapped
 * neighbours, and both outputs are notified. Every lookup wraps positions into the list, so
 * callers may pass any integer.
 */
package ru.dalmenix.search2.activities.conversation_photo_viewer;

import java.util.ArrayList;
import java.util.HashMap;

import ru.dalmenix.search2.utils.utils.ServiceLocator;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.commands.messages.GetMessagesPhotosCommand;
import app.data.MessageStorage;
import ru.dalmenix.search2.adapters.TaborCommandRequester;
import ru.dalmenix.search2.data.MessageData;

class ConversationPhotoViewerInteractor
{
    private final MessageStorage messageDataRepository;
    /**
     * Maps a slot to a server index for the counter; entries are written by setAttachment and
     * never removed.
     */
    private final HashMap<Integer, Integer> positionIndexMap;
    /**
     * Slots hold null after a resize until a server answer fills them.
     */
    private final ArrayList<MessageData.Attachment> attachments;

    private final TaborCommandRequester taborCommandRequester;

    private CountUpdatedOutput countUpdatedOutput;
    private PhotosUpdatedOutput photosUpdatedOutput;

    public ConversationPhotoViewerInteractor(TaborCommandRequester taborCommandRequester, long profileId, long photoId)
    {
        // No-op defaults let onSuccess notify both outputs even when no listener has been set.
        this.countUpdatedOutput = () ->
        {

        };
        this.photosUpdatedOutput = () ->
        {

        };

        this.messageDataRepository = ServiceLocator.getService(MessageStorage.class);
        this.positionIndexMap = new HashMap<>();
        this.attachments = new ArrayList<>();
        this.taborCommandRequester = taborCommandRequester;

        // Seeds slot 0 with the opened photo, so the list has size 1 before the first server
        // answer.
        attachments.add(messageDataRepository.getAttachment(profileId, photoId));
    }

    public String getPhotoUrlByPosition(int position)
    {
        int finalPosition = fixPositionOrNot(position);
        if (finalPosition == -1)
            return "";
        MessageData.Attachment attachment = attachments.get(finalPosition);
        // Callers get an empty string, never null, both for an empty list and for an unfilled
        // slot.
        if (attachment == null)
            return "";
        return attachment.toFullSizeUrl();
    }

    public int getPhotoIndexByPosition(int position)
    {
        int finalPosition = fixPositionOrNot(position);
        if (finalPosition == -1)
            return finalPosition;
        // Falls back to the slot number while the server has not reported an index for this slot.
        return positionIndexMap.containsKey(finalPosition)
                ? positionIndexMap.get(finalPosition)
                : finalPosition;
    }

    public void requestPhotoUrlsAroundPosition(int position)
    {
        int finalPosition = fixPositionOrNot(position);
        if (finalPosition == -1)
            return;
        // получить id текущего элемента
        MessageData.Attachment currentAttachment = attachments.get(finalPosition);
        // An unfilled slot has no id to ask with, so nothing is requested; such a slot is filled
        // only as a neighbour in another request's answer.
        if (currentAttachment == null)
            return;
        long photoId = currentAttachment.getId();
        // запрос на получение ссылок по ид
        GetMessagesPhotosCommand getMessagesPhotosCommand = new GetMessagesPhotosCommand(photoId);
        taborCommandRequester.requestCommand(getMessagesPhotosCommand, new CoreTaborClient.DefaultCallback()
        {
            @Override
            public void onSuccess()
            {
                // обновить размер массива message attachment согласно сервера
                resizeAttachments(getMessagesPhotosCommand.getCount());
                // записать текущую ссылку в массив attachment
                int currentAttachmentIndex = getMessagesPhotosCommand.getIndex();
                // finalPosition was wrapped before the resize, and setAttachment wraps it again
                // afterwards. Example: with one slot, position 0, a server count of 10 and index
                // 4, slot 0 gets index 4, slot 1 gets index 5, and slot -1, wrapped to 9, gets
                // index 3.
                setAttachment(currentAttachmentIndex, finalPosition, getMessagesPhotosCommand.getCurrentAttachment());

                // записать следующую и предыдущую ссылки вместе с их индексами
                setAttachment(fixIndex(currentAttachmentIndex + 1), finalPosition + 1, getMessagesPhotosCommand.getNextAttachment());
                setAttachment(fixIndex(currentAttachmentIndex - 1), finalPosition - 1, getMessagesPhotosCommand.getPreviousAttachment());

                countUpdatedOutput.countUpdated();
                photosUpdatedOutput.photosUpdated();
            }
        });
    }

    private void resizeAttachments(int count)
    {
        // Otherwise slots below count keep their attachments, new slots are null, slots past count
        // are dropped, and a count of 0 empties the list.
        if (attachments.size() == count)
            return;
        ArrayList<MessageData.Attachment> newAttachments = new ArrayList<>();
        for (int i = 0; i < count; i++)
        {
            newAttachments.add(attachments.size() > i
                    ? attachments.get(i)
                    : null);
        }
        attachments.clear();
        attachments.addAll(newAttachments);
    }

    private void setAttachment(int indexToQuery, int indexToSet, MessageData.Attachment attachment)
    {
        int finalPosition = fixPositionOrNot(indexToSet);
        if (finalPosition == -1)
            return;
        // indexToQuery is stored as given, including -1 from fixIndex.
        positionIndexMap.put(finalPosition, indexToQuery);
        attachments.set(finalPosition, attachment);
    }

    public int getPhotoUrlsCount()
    {
        return attachments.size();
    }

    /**
     * Wraps any position into 0..size-1, or returns -1 when the list is empty. With 5 slots, -1
     * gives (5 - 1) % 5 = 4, -5 gives (5 - 0) % 5 = 0, and 7 gives 2.
     */
    private int fixPositionOrNot(int position)
    {
        // sanity check
        if (attachments.size() == 0)
            return -1;
        // fix position
        if (position < 0)
            position = (attachments.size() - (-position % attachments.size())) % attachments.size();
        else if (position >= attachments.size())
            position = position % attachments.size();
        // range check, just in case
        return position >= 0 && position < attachments.size() ? position : -1;
    }

    /**
     * Treats the index as 1-based: it shifts to 0-based, wraps, then shifts back, and returns -1
     * for an empty list. With 10 slots, 0 gives 10, 11 gives 1 and 5 stays 5.
     */
    private int fixIndex(int currentIndex)
    {
        currentIndex -= 1;
        // fix position
        if (currentIndex < 0 && !attachments.isEmpty())
            currentIndex = attachments.size() - (-currentIndex % attachments.size());
        else if (currentIndex >= attachments.size())
            currentIndex = attachments.isEmpty() ? 0 : currentIndex % attachments.size();
        // range check, just in case
        return currentIndex >= 0 && currentIndex < attachments.size() ? currentIndex + 1 : -1;
    }

    public void setCountUpdatedOutput(CountUpdatedOutput countUpdatedOutput)
    {
        this.countUpdatedOutput = countUpdatedOutput;
    }

    public void setPhotosUpdatedOutput(PhotosUpdatedOutput photosUpdatedOutput)
    {
        this.photosUpdatedOutput = photosUpdatedOutput;
    }

    public interface CountUpdatedOutput
    {
        void countUpdated();
    }

    public interface PhotosUpdatedOutput
    {
        void photosUpdated();
    }
}
