/*
 * Enumerates call states, from Idle through Outgoing or Incoming to Connected.
 */
package com.nortaza.webrtclib;

public enum CallState {
    Idle,
    Outgoing,
    Incoming,
    Connecting,
    Connected
}
