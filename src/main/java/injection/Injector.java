/*
 * Process-wide singleton created when the class loads and reached through instance().
 */
package injection;

public class Injector
{
    private static final Injector INSTANCE = new Injector();

    public static Injector instance() {
        return INSTANCE;
    }
}
