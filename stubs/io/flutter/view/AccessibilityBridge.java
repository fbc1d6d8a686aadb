// Stand-in for the UI engine's accessibility bridge, which holds its action type.
package io.flutter.view;

public class AccessibilityBridge
{
    public enum Action
    {
        TAP, LONG_PRESS
    }
}
