/*
 * Looks up balancer providers by policy name in a raw map and casts the found value to Checks. A
 * name with no entry gives null, as Map.get does.
 */
package rpc;

import java.util.Map;

import util.Checks;

public class BalancerRegistry
{
    /** Providers by policy name. */
    public final Map providers;

    public BalancerRegistry(Map providers) {
        this.providers = providers;
    }

    public Checks getProvider(String policyName) {
        return (Checks) providers.get(policyName);
    }
}
