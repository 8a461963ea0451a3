// Stand-in for the AllWinner V3 camera SDK (com.softwinner.un.tool): the IOCtrl payload layouts
// (little-endian ints; file paths in a NUL-padded 256-byte field).
package com.softwinner.un.tool.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class UNIOCtrlDefs {
    static final int PATH_SIZE = 256;

    static ByteBuffer wrap(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    static byte[] path(byte[] path) {
        return Arrays.copyOf(path, PATH_SIZE);
    }

    /** One int value sent with a command. */
    public static class AW_cdr_set_cmd {
        public static byte[] combindContent(int value) {
            return wrap(new byte[4]).putInt(value).array();
        }

        public static int getTotalSize() {
            return 4;
        }
    }

    /** The generic reply: 0 is success. */
    public static class AW_cdr_cmd_resp {
        public int value;

        public AW_cdr_cmd_resp(byte[] data) {
            value = wrap(data).getInt();
        }
    }

    /** SD card space in KB. */
    public static class AW_cdr_tf_capacity {
        public int remain;
        public int total;

        public AW_cdr_tf_capacity(byte[] data) {
            ByteBuffer buffer = wrap(data);
            remain = buffer.getInt();
            total = buffer.getInt();
        }

        public static byte[] combindContent(int remain, int total) {
            return wrap(new byte[8]).putInt(remain).putInt(total).array();
        }
    }

    /** A file on the device, by its path. */
    public static class AW_cdr_handle_file {
        public static byte[] combindContent(byte[] path) {
            return path(path);
        }

        public static int getTotalSize() {
            return PATH_SIZE;
        }
    }

    /** Request: the video's path; reply: the path of its thumbnail picture. */
    public static class AW_cdr_get_thumbnail {
        public byte[] path;

        public AW_cdr_get_thumbnail(byte[] data) {
            path = path(data);
        }

        public static byte[] combindContent(byte[] path) {
            return path(path);
        }

        public static int getTotalSize() {
            return PATH_SIZE;
        }
    }
}
