/*
 * Builds the list of files on the camera's card as FileDomain objects from one of two sources: a
 * JSON listing fetched by command, or an SQLite file downloaded over HTTP and queried locally.
 * Both paths fill the same fields: path, a download URL built from API.IP and API.HTTP_PORT, name,
 * time in epoch milliseconds, an int type, a picture flag and a thumbnail URL. Each path hands the
 * finished list to the GetFileListCallback once, or reports one fixed failure text. Shared static
 * date formats and a regex turn listing or filename timestamps into milliseconds.
 */
package com.ralnono.camera.allwinner.sdk.file;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnono.camera.allwinner.sdk.API;
import com.ralnono.camera.allwinner.sdk.AllWinnerCamera;
import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.GetCallback;
import com.ralnono.camera.allwinner.sdk.callback.GetFileListCallback;
import com.ralnono.camera.allwinner.sdk.entity.FileListBean;
import com.ralnono.gkd.httputils.HttpUtil;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileManager {

    /**
     * File name of the downloaded database inside the app's temp path; any existing copy is
     * deleted before each download.
     */
    private static final String DB_NAME = "sunxi.db";
    /**
     * Table read by both SQL statements below.
     */
    private static final String TABLE_NAME = "MediaFile";
    /**
     * Per row, only the file, time, type and size columns are read below.
     */
    private final static String COLUMN_FILE = "file";
    private final static String COLUMN_TIME = "time";
    private final static String COLUMN_TYPE = "type";
    private final static String COLUMN_SIZE = "size";
    private final static String COLUMN_ORDER_NUM = "orderNum";
    private final static String COLUMN_KEY_STRING = "keyString";
    private final static String COLUMN_CHECKSTATE = "checkstate";
    private final static String COLUMN_INFO = "info";
    private final static String COLUMN_LOCK_TIME = "LockTime";
    private final static String COLUMN_LOCK = "Lock";
    private static final SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
    /**
     * Parses the 14-digit time string from the JSON listing: year, month, day, hour, minute and
     * second with no separator. SimpleDateFormat keeps parse state in the instance, so these
     * shared formats must not be used by two threads at once.
     */
    private static final SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Same fields as fileTimeFormat, but with an underscore between the date and time parts, which
     * matches the text that pattern extracts.
     */
    private static final SimpleDateFormat allWinnerFileTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Four digits, two groups of one or two digits, an underscore, then three groups of one or two
     * digits. find() returns the first such run in the path. For example, "12345678_123456" inside
     * a name matches in full and is then parsed with allWinnerFileTimeFormat.
     */
    private static Pattern pattern = Pattern.compile("[0-9]{4}[0-9]{1,2}[0-9]{1,2}[_][0-9]{1,2}[0-9]{1,2}[0-9]{1,2}");


    static {
        // Replaces whatever default pattern getInstance supplied, making dateFormat use the same
        // layout as allWinnerFileTimeFormat.
        dateFormat.applyPattern("yyyyMMdd_HHmmss");
    }

    /**
     * 获取sd卡上的文件
     */
    public static void getFileList(final int type, final GetFileListCallback getFileListCallback) {
        // A version starting with v535, in any case, takes the JSON listing through command 3015.
        // Every other version downloads the database. On the JSON path type 32 keeps pictures, 88
        // videos and 120 both; any other type yields an empty list. On the database path only 120 filters,
        // and any other type returns all rows.
        if (!TextUtils.isEmpty(AllWinnerCamera.getInstance().version) && AllWinnerCamera.getInstance().version.toLowerCase().startsWith("v535")) {
            // The decoded FileListBean arrives in onSuccess; each item is converted and then
            // filtered by the requested type.
            AllWinnerCommand.getCmd(AllWinnerCommand.IOTYPE_CDR_FILE_LIST, FileListBean.class, new GetCallback<FileListBean>() {
                @Override
                public void onSuccess(int id, FileListBean list) {
                    // total is only logged; the loop below walks List itself.
                    LogUtils.e("getFileList=" + list.total);

                    ArrayList<FileDomain> fdList = new ArrayList<>();
                    for (FileListBean.FileItem fd : list.List) {
                        FileDomain fileDomain = new FileDomain();
                        fileDomain.fpath = fd.fpath;
                        // fpath is appended directly after the port with no separator added.
                        fileDomain.setDownloadPath("http://" + API.IP + ":" + API.HTTP_PORT + fd.fpath);
                        fileDomain.name = fd.name;
                        try {
                            // If the time does not parse, the exception is printed and timeCode
                            // keeps whatever FileDomain starts it with.
                            fileDomain.timeCode = fileTimeFormat.parse(fd.time).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Host and port only, without the file path.
                        fileDomain.baseUrl = "http://" + API.IP + ":" + API.HTTP_PORT;
                        fileDomain.type = fd.type;
                        // Plain and parking videos: the extension is swapped for "_ths.jpg", so
                        // ".../b.mp4" becomes ".../b_ths.jpg".
                        if (fileDomain.type == 0 || fileDomain.type == 1 || fileDomain.type == 4 || fileDomain.type == 5) {
                            fileDomain.isPicture = false;
                            String downloadPath = fileDomain.getDownloadPath();
                            String thumbnailUrl = downloadPath.substring(0, downloadPath.lastIndexOf(".")) + "_ths.jpg";
                            fileDomain.setThumbnailUrl(thumbnailUrl);
                        } else if (fileDomain.type == 2 || fileDomain.type == 3) {
                            fileDomain.isPicture = false;
                            String downloadPath = fileDomain.getDownloadPath();
                            String thumbnailUrl = downloadPath.substring(0, downloadPath.lastIndexOf(".")).replace("_SOS", "_ths_SOS" + ".jpg");
                            fileDomain.setThumbnailUrl(thumbnailUrl);
                        } else if (fileDomain.type == 6 || fileDomain.type == 7) {
                            fileDomain.isPicture = true;
                            String downloadPath = fileDomain.getDownloadPath();
                            String thumbnailUrl = downloadPath.substring(0, downloadPath.lastIndexOf(".")) + "_ths.jpg";
                            fileDomain.setThumbnailUrl(thumbnailUrl);
                        }

                        // 32: pictures only, 88: videos only, 120: both
                        if (type == 32 && fileDomain.isPicture) {
                            fdList.add(fileDomain);
                        } else if (type == 88 && !fileDomain.isPicture) {
                            fdList.add(fileDomain);
                        } else if (type == 120) {
                            fdList.add(fileDomain);
                        }
                    }
                    // The list is delivered once, after every item has been converted; it may be
                    // empty.
                    if (getFileListCallback != null) {
                        getFileListCallback.onSuccess(fdList);
                    }
                }

                @Override
                public void onFailed(int id, String error) {
                    // The command's own error text is only logged. The caller gets the same fixed
                    // message as on the database path, so it cannot tell the two sources apart.
                    LogUtils.e("getFileList onFailed=" + error);

                    if (getFileListCallback != null) {
                        getFileListCallback.onFailed("download file db failed");
                    }
                }
            });
        } else {
            // Deleting the old copy first means a stale database is not read if the new download
            // leaves no file. The delete result is only logged, and the download proceeds either
            // way.
            File file = new File(VLCApplication.getApplication().getTempPath() + "/" + DB_NAME);
            if (file.exists()) {
                boolean delete = file.delete();
                LogUtils.e("delete " + delete);
            }

            // Downloads the database to the same temp path; the rows are read in
            // onDownloadComplete using the path the download reports.
            HttpUtil.getInstance().downloadFile(API.FILE_DB, VLCApplication.getApplication().getTempPath() + "/" + DB_NAME,
                    new HttpUtil.DownloadCallback() {
                        @Override
                        public void onDownloadFail() {
                            // The caller gets the fixed failure text; no partial list is
                            // delivered.
                            LogUtils.e("onDownloadFail");
                            if (getFileListCallback != null) {
                                getFileListCallback.onFailed("download file db failed");
                            }
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadComplete(String path) {
                            // openOrCreateDatabase creates an empty database if nothing exists at
                            // the path, in which case the query has no table to read.
                            SQLiteDatabase database = openDatabase(path);
                            // Default query: every row, newest first by the time column.
                            String sql = "select * from " + TABLE_NAME + " order by " + COLUMN_TIME + " desc";
                            String[] selectionArgs = null;
                            // For type 120 the twelve type strings are passed as bound arguments,
                            // so the number of "?" placeholders must stay equal to the array
                            // length.
                            if (type == 120) {
                                selectionArgs = new String[]{"video_A", "video_B", "video_C", "videoA_SOS", "videoB_SOS", "videoC_SOS", "videoA_PARK", "videoB_PARK", "videoC_PARK", "photo_A", "photo_B", "photo_C"};
                                sql = "select * from " + TABLE_NAME + " where " + COLUMN_TYPE + " in (?,?,?,?,?,?,?,?,?,?,?,?) order by " + COLUMN_TIME + " desc";
                            }
                            // selectionArgs stays null for other types, matching the
                            // placeholder-free query.
                            Cursor cursor = database.rawQuery(sql, selectionArgs);
                            ArrayList<FileDomain> fdList = new ArrayList<>();
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    FileDomain fileDomain = new FileDomain();
                                    // Each column index is looked up by name for every row.
                                    String fspath = cursor.getString(cursor.getColumnIndex(COLUMN_FILE));
                                    long timeCode = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
                                    String strType = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
                                    long size = cursor.getLong(cursor.getColumnIndex(COLUMN_SIZE));
                                    fileDomain.fpath = fspath;
                                    fileDomain.setDownloadPath("http://" + API.IP + ":" + API.HTTP_PORT + fspath);
                                    // Name is the text after the last "/"; for example "/x/y.mp4"
                                    // gives "y.mp4". A path without "/" gives the whole string,
                                    // because lastIndexOf returns -1.
                                    fileDomain.name = fspath.substring(fspath.lastIndexOf("/") + 1);
                                    try {
                                        // A timestamp in the file name takes priority. Otherwise
                                        // the time column is treated as seconds and multiplied by
                                        // 1000, so 1000 becomes 1,000,000 ms.
                                        Matcher matcher = pattern.matcher(fileDomain.fpath);
                                        if (matcher.find()) {
                                            String group = matcher.group(0);
                                            fileDomain.timeCode = allWinnerFileTimeFormat.parse(group).getTime();
                                        } else {
                                            fileDomain.timeCode = timeCode * 1000;
                                        }
                                    } catch (ParseException e) {
                                        fileDomain.timeCode = timeCode * 1000;
                                        e.printStackTrace();
                                    }
                                    fileDomain.size = size;
                                    fileDomain.baseUrl = "http://" + API.IP + ":" + API.HTTP_PORT;
                                    // Maps type strings to ints. Cameras A and B use 0/1 for
                                    // video, 2/3 for SOS, 4/5 for parking and 6/7 for photos;
                                    // camera C uses 8 for video, 9 for SOS, 10 for parking and 11
                                    // for photo. An unknown string leaves type as FileDomain sets
                                    // it.
                                    switch (strType) {
                                        case "video_A":
                                            fileDomain.type = 0;
                                            break;
                                        case "video_B":
                                            fileDomain.type = 1;
                                            break;
                                        case "videoA_PARK":
                                            fileDomain.type = 4;
                                            break;
                                        case "videoB_PARK":
                                            fileDomain.type = 5;
                                            break;
                                        case "videoA_SOS":
                                            fileDomain.type = 2;
                                            break;
                                        case "videoB_SOS":
                                            fileDomain.type = 3;
                                            break;
                                        case "photo_A":
                                            fileDomain.type = 6;
                                            break;
                                        case "photo_B":
                                            fileDomain.type = 7;
                                            break;
                                        case "videoC_SOS":
                                            fileDomain.type = 9;
                                            break;
                                        case "videoC_PARK":
                                            fileDomain.type = 10;
                                            break;
                                        case "video_C":
                                            fileDomain.type = 8;
                                            break;
                                        case "photo_C":
                                            fileDomain.type = 11;
                                            break;
                                        default:
                                    }

                                    // Video types, including camera C's video and parking, get the
                                    // "_ths.jpg" thumbnail built from the download path.
                                    if (fileDomain.type == 0 || fileDomain.type == 1 || fileDomain.type == 4
                                            || fileDomain.type == 5 || fileDomain.type == 8 || fileDomain.type == 10) {
                                        fileDomain.isPicture = false;
                                        String downloadPath = fileDomain.getDownloadPath();
                                        String thumbnailUrl = downloadPath.substring(0, downloadPath.lastIndexOf(".")) + "_ths.jpg";
                                        fileDomain.setThumbnailUrl(thumbnailUrl);
                                    } else if (fileDomain.type == 2 || fileDomain.type == 3 || fileDomain.type == 9) {
                                        fileDomain.isPicture = false;
                                        String downloadPath = fileDomain.getDownloadPath();
                                        String thumbnailUrl = downloadPath.substring(0, downloadPath.lastIndexOf(".")).replace("_SOS", "_ths_SOS" + ".jpg");
                                        fileDomain.setThumbnailUrl(thumbnailUrl);
                                    } else if (fileDomain.type == 6 || fileDomain.type == 7 || fileDomain.type == 11) {
                                        fileDomain.isPicture = true;
                                        String downloadPath = fileDomain.getDownloadPath();
                                        fileDomain.setThumbnailUrl(downloadPath);
                                    }
                                    // Every row is added; on this path, filtering by type happens
                                    // only through the SQL for type 120.
                                    fdList.add(fileDomain);
                                }
                                // The cursor is closed after the last row, and the database right
                                // after, before the callback runs.
                                cursor.close();
                            }
                            database.close();
                            // The list is delivered only after the database is closed, so the
                            // callback never holds an open cursor.
                            if (getFileListCallback != null) {
                                getFileListCallback.onSuccess(fdList);
                            }
                        }
                    });
        }
    }


    /**
     * Opens the file at path with the default cursor factory (null), creating an empty database if
     * the file does not exist.
     */
    public static SQLiteDatabase openDatabase(String path) {
        return SQLiteDatabase.openOrCreateDatabase(path, null);

    }

}
