/*
 * Static fields hold playback state shared by all code in the process, starting from these
 * defaults.
 */
package com.zenbeza.quranmahmodhosary.helperclasses;

public class MediaPlayerHolderValues {

    public static int trackID = -1;
    /**
     * This is a String, unlike trackID, so its "-1" default must be compared with equals.
     */
    public static String parentTrackID = "-1";
    public static int lastSeekPosition = 0;
    public static boolean needresumeing = false;
    public static boolean _doneloadingmediaplayerenstatnce = false;
}
