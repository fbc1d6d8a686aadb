/*
 * Pairs a balancer registry with the policy name to look up in it; both are fixed at construction.
 */
package transport;

import rpc.BalancerRegistry;

public class PolicySelection
{
    public final BalancerRegistry registry;
    public final String policyName;

    public PolicySelection(BalancerRegistry registry, String policyName) {
        this.registry = registry;
        this.policyName = policyName;
    }
}
