/*
 * Interface with no methods, passed to a provider's newBalancer.
 */
package transport;

public interface BalancerHelper
{
}
