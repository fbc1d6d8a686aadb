// Stand-in for the UI engine's accessibility action type.
package io.flutter.view;

public enum c_2
{
    TAP, LONG_PRESS
}
