/*
 * Checked exception with no fields, message or extra constructors.
 */
package encoder;

public class EncodeException extends Exception
{
}
