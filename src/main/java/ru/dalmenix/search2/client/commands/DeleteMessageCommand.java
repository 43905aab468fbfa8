/*
 * Sends a DELETE to "/messages/messages" for one message of a conversation, passing user_id,
 * message_id and, when mutual, mutual=true. After the response arrives, it removes the local copy
 * of the message by its local id unless useRepositories has been cleared. The MessageDao is looked
 * up once, in the constructor.
 */
package ru.dalmenix.search2.client.commands;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.dao.MessageDao;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class DeleteMessageCommand implements TaborCommand {

  private final long messageId;
  private final boolean mutual;
  private final MessageDao messageDataRepository;
  private final long profileId;
  private final long localId;
  /**
   * Public so a caller can switch off the local deletion in parseResponse and only send the
   * request.
   */
  public boolean useRepositories = true;

  public DeleteMessageCommand(long profileId, long messageId, long localId, boolean mutual) {
    this.messageId = messageId;
    this.mutual = mutual;
    messageDataRepository = ServiceLocator.getService(MessageDao.class);
    this.profileId = profileId;
    this.localId = localId;
  }

  @Override
  public TaborHttpRequest makeRequest() {
    final TaborHttpRequest request = TaborHttpRequestFactory.create("/messages/messages", TaborHttpRequest.METHOD_DELETE);
    request.setQueryParameter("user_id", String.valueOf(profileId));
    request.setQueryParameter("message_id", String.valueOf(messageId));
    // When mutual is false the parameter is left out entirely rather than sent as "false".
    if (mutual) {
      request.setQueryParameter("mutual", "true");
    }
    return request;
  }

  @Override
  public void parseResponse(TaborHttpResponse response) {
    if (useRepositories) {
      // Deletes by the local row id, not by the server's message id.
      messageDataRepository.deleteByLocalId(localId);
    }
  }
}
