package com.garsavex.gps.util;

/**
 * The module's name for the app's string helpers (readableFileSize: e.g. 1536 gives "1.5 KB").
 */
public class Strings extends org.videolan.vlc.util.Strings {
}
