// Stand-in for ZBar's Config: the scan-density keys (the ZXing decoder behind the stand-in reads every line).
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
