/*
 * Callback that receives one reply value for a sent message.
 */
package channel;

public interface Reply
{
    void reply(Object reply);
}
