package com.quanelio.screenrecording.loader;

public class Utils {

    /**
     * The other-apps server: the stand-in in stubs/server, run on this machine (see README).
     */
    public static String otherAppUrl = "http://localhost:8080/";
}
