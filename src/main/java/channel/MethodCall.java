/*
 * A method name with its arguments; the flags argument is not stored.
 */
package channel;

public class MethodCall
{
    public final String method;
    public final Object arguments;

    public MethodCall(String method, int flags, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
