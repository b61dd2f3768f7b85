/*
 * Integer codes for audio, video and meeting media, plus string tags for server and client roles.
 */
package com.nortaza.webrtclib.bean;

public class MediaType {

    public static final int TYPE_AUDIO = 0x0;
    public static final int TYPE_VIDEO = 0x1;
    public static final int TYPE_MEETING = 0x2;

    public static final String TYPE_SERVER = "server";
    public static final String TYPE_CLIENT = "client";
}
