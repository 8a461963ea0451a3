// Stand-in for ZBar's Image: a grey (Y800) or camera NV21 frame, of which the first width*height bytes are luminance.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        // The format is ignored; the real ZBar Image records it as a fourcc.
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
