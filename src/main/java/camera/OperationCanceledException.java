/*
 * Checked exception carrying only a message string.
 */
package camera;

public class OperationCanceledException extends Exception
{
    public OperationCanceledException(String message) {
        super(message);
    }
}
