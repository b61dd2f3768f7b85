/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.nortaza.webrtclib;

public class ConnectBase {
}
