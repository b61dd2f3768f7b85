package com.sdk;

// Stand-in for the NetDEV SDK's alarm callback (the native side calls it on device alarms; with no
// device here it is never called).
public class AlarmCallBack_PF {
}
