/*
 * Declares an empty class that carries no fields or behavior.
 */
package app.state;

public class OutputConfig
{
}
