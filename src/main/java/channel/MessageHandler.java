/*
 * Receives one decoded or raw message and answers through a Reply.
 */
package channel;

public interface MessageHandler
{
    void onMessage(Object message, Reply reply);
}
