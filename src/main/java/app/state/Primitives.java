/*
 * Static helpers: an int equality test and a three-string concatenation.
 */
package app.state;

public class Primitives
{
    public static boolean same(int a, int b) {
        return a == b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
