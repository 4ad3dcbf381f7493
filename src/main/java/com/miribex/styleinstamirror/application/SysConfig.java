package com.miribex.styleinstamirror.application;

public class SysConfig {

    /** The size in px of the decoded picture and of the shared square. */
    public static int getImageQuality() {
        return 960;
    }
}
