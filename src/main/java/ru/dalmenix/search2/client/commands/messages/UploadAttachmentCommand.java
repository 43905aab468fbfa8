/*
 * Uploads one file as a multipart form to the v2 /messages/uploader endpoint and turns the reply
 * into a MessageAttachmentData. On success, the photo fields in the reply fill an ImgTag, whose
 * tag string is stored on the attachment. A bitmap that createQuadBitmap(256) builds from the
 * uploaded bytes is then put into the ImageLoader cache under the key derived from that tag. On an
 * error entry, only the error text is recorded. Callers read the outcome through
 * getMessageAttachment after parseResponse.
 */
package ru.dalmenix.search2.client.commands.messages;

import android.graphics.Bitmap;

import ru.dalmenix.search2.utils.BitmapController;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.FormBody;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.dao.data.MessageAttachmentData;

public class UploadAttachmentCommand implements TaborCommand {
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

    private final String name;
    private final byte[] data;
    private final long profileId;

    /**
     * Null until parseResponse has run.
     */
    private MessageAttachmentData messageAttachmentData;

    public UploadAttachmentCommand(String name, byte[] data, long profileId){
        this.name = name;
        this.data = data;
        this.profileId = profileId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setVersion("v2");
        request.setPath("/messages/uploader");
        request.setBody(createFormBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject safeJsonObject = new SafeJsonObject(response.getBody());
        // Only the first entry of the files array is read, which matches the single files[] part
        // sent in the form.
        SafeJsonObject body = safeJsonObject.getJsonArray("files").getJsonObject(0);
        MessageAttachmentData data = new MessageAttachmentData();
        // An entry that has an error name takes the else branch, so no photo fields are read and
        // no image is cached.
        if(!body.hasName("error")) {
            data.photoId = body.getInteger("photo_id");
            data.thumb = body.getString("thumbnail_url");
            ImgTag tag = new ImgTag();
            tag.putDate = body.getString("putdate");
            tag.uid = body.getInteger("user_id");
            tag.shard = body.getInteger("shard");
            tag.pid = body.getInteger("photo_id");
            tag.seed = body.getInteger("sid");
            data.tag = tag.toTag();
            BitmapController bitmapController = new BitmapController(this.data);
            Bitmap bitmap = bitmapController.createQuadBitmap(256);
            // The cache key is built from the same ImgTag whose tag string goes on the attachment,
            // so both describe the same uploaded photo.
            imageLoader.insertImageToCache(tag.toPhoto().toMessageFormat(), bitmap, false);
        } else {
            data.error = body.getString("error");
        }
        messageAttachmentData = data;
    }

    private FormBody createFormBody(){
        FormBody formBody = new FormBody();
        formBody.addPart("files[]", name, data);
        // local_photo_ids[] is always sent as "1", alongside the single files[] part.
        formBody.addPart("local_photo_ids[]", "1");
        // A profileId of 0 leaves out the to_id part entirely.
        if(profileId != 0) formBody.addPart("to_id", String.valueOf(profileId));
        return formBody;
    }

    public MessageAttachmentData getMessageAttachment(){
        return messageAttachmentData;
    }
}
