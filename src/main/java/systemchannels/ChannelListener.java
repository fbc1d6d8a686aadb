/*
 * Interface that declares no methods.
 */
package systemchannels;

public interface ChannelListener
{
}
