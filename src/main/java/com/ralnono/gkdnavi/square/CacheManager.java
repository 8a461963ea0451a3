/*
 * Saves objects to files with Java serialization and reads them back. setCache and getCache place
 * those files under the application's cache root. Writes and reads report failure as false or null
 * rather than throwing.
 */
package com.ralnono.gkdnavi.square;

import com.example.ipcamera.application.VLCApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheManager {
    private static CacheManager mInstance;

    /**
     * Lazily creates one shared instance. The methods hold no state, and readFile2Object is
     * static.
     */
    public static CacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new CacheManager();
        }
        return mInstance;
    }

    /**
     * Serializes methodResult to path, creating missing parent directories first and replacing any
     * existing file. A value that isn't Serializable raises NotSerializableException, which is an
     * IOException, so the method returns false.
     */
    public <T> boolean writeObject2File(String path, T methodResult) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(methodResult);
            // true is returned before the finally block flushes and closes the stream, and a
            // failure there is only logged.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.flush();
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns null for a missing file, a read error or an unknown class. The cast to T isn't
     * checked at runtime, so a stored object of another type surfaces as a ClassCastException
     * where the caller uses it.
     */
    public static <T> T readFile2Object(String path, Class<T> clazz) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream);
            return (T) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileInputStream != null) {
                // The header read failed, so the object stream never took the file over.
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * With a root of r, setCache("list", x) writes r/list. A cachePath holding slashes also
     * creates the subfolders it names.
     */
    public <T> boolean setCache(String cachePath, T dataObject) {
        // The cache root ends with "/" before API 29 and without it after initFile, so join as paths.
        return writeObject2File(new File(VLCApplication.CACHE, cachePath).getPath(), dataObject);
    }

    /**
     * Reads back what setCache stored at the same relative path, or null.
     */
    public <T> T getCache(String cachePath, Class<T> clazz) {
        return readFile2Object(new File(VLCApplication.CACHE, cachePath).getPath(), clazz);
    }

}
