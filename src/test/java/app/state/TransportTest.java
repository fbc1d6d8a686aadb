/*
 * Checks two uses of MultiHolder on the transport side. Wrapping a ClientTransport, it keeps the
 * first result status and shuts down the delegate with it only when no streams are pending. Built
 * from a PolicySelection, it looks up the named provider in the registry and builds the balancer
 * from it.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;

import rpc.BalancerRegistry;
import rpc.Status;

import transport.BalancerHelper;
import transport.ClientTransport;
import transport.PolicySelection;

import util.Checks;

public class TransportTest
{
    private final ClientTransport transport = new ClientTransport();
    private final MultiHolder holder = new MultiHolder(transport);

    public TransportTest() {
        // Field initializers have already wrapped transport in holder; the delegate set here is
        // the object whose shutdownStatus the tests read.
        transport.delegate = new ClientTransport();
    }

    @Test
    public void firstResultShutsDownTheIdleDelegate() {
        Status first = new Status();
        holder.setResult(first);
        holder.setResult(new Status());
        // The second status is ignored: third keeps the first, and the delegate is shut down with
        // that same object.
        assertSame(first, holder.third);
        assertSame(first, transport.delegate.shutdownStatus);
    }

    @Test
    public void pendingStreamsKeepTheDelegateRunning() {
        ((Set) holder.second).add(new Object());
        holder.setResult(new Status());
        assertNull(transport.delegate.shutdownStatus);
    }

    @Test
    public void balancerComesFromTheNamedProvider() {
        Checks provider = new Checks() {
            @Override
            public Object newBalancer(BalancerHelper helper) {
                return Arrays.asList("balancer", helper);
            }
        };
        BalancerRegistry registry = new BalancerRegistry(Collections.singletonMap("round_robin", provider));
        BalancerHelper helper = new BalancerHelper() {
        };
        MultiHolder balancer = new MultiHolder(new PolicySelection(registry, "round_robin"), helper);
        // third is the provider found under the name, and second is what its newBalancer returned
        // for the given helper.
        assertSame(provider, balancer.third);
        assertEquals(Arrays.asList("balancer", helper), balancer.second);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new MultiHolder(new PolicySelection(registry, "none"), helper));
        // An unknown policy name throws IllegalStateException, and its message begins by naming
        // the missing policy.
        assertTrue(e.getMessage().startsWith("Could not find policy 'none'. "));
    }
}
