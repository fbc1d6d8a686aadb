/*
 * Interface that declares no methods.
 */
package sync;

public interface Coordinator
{
}
