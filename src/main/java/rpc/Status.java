/*
 * Empty status type that a client transport stores when it is shut down.
 */
package rpc;

public class Status
{
}
