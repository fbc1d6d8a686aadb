/*
 * An interface that declares no methods.
 */
package impl;

public interface CameraInternal
{
}
