/*
 * Holds the flags config and its own logger; checkInitialized throws IllegalStateException when
 * given a null logger.
 */
package measurement;

public class MeasurementService
{
    public final Flags config;
    public final Logger logger = new Logger();

    public MeasurementService(Flags config) {
        this.config = config;
    }

    public static void checkInitialized(Logger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
