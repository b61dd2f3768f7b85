package com.sdk;

// Stand-in for the NetDEV SDK's exception callback (the native side calls it when a connection
// breaks; with no device here it is never called).
public class ExceptionCallBack_PF {
}
