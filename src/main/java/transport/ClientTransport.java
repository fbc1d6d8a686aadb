package transport;

import rpc.Status;

public class ClientTransport
{
    public ClientTransport delegate;
    /** The status this transport was shut down with, null while it runs. */
    public Status shutdownStatus;

    public void shutdown(Status status) {
        shutdownStatus = status;
    }
}
