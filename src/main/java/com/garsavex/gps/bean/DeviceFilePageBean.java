/*
 * Maps a response that lists device files. Each entry describes a picture or video with its URLs,
 * name, size, time, review state, local path and high-resolution picture.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DeviceFilePageBean extends BasePageBean {

    public List<DataResult> data;

    public static class DataResult implements Serializable {

        public String fileUrl;//如果是jpg,该字段只是图片下载地址；如果是h264,该字段是带时间和大缩略的流地址
        public String coverUrl;//jpg为空，h264出小缩略图和封面地址，多个用逗号分隔
        public String coverVideo;//jpg为空，h264出封面视频地址，多个用逗号分隔
        public int type;//1.jpg mp4, 2.h264  11:jpg 12:mp4
        public String fileName;//文件名称
        public int fileSize;//文件大小
        public long fileDate;//文件时间点
        public int state;//1 .wait through 2.pass
        public String localPath;//本地视频或图片路径
        public String bigPicture;//高清图

        /**
         * Equality looks only at fileSize, fileDate, state, coverUrl and fileName. fileUrl,
         * coverVideo, type, localPath and bigPicture are ignored. So an entry whose localPath has
         * been filled in still equals a server entry with the same five values, and a null
         * coverUrl equals another null coverUrl.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DataResult that = (DataResult) o;
            return fileSize == that.fileSize &&
                    fileDate == that.fileDate &&
                    state == that.state &&
                    Objects.equals(coverUrl, that.coverUrl) &&
                    Objects.equals(fileName, that.fileName);
        }

        /**
         * Hashes exactly the five fields that equals compares, so equal entries always hash alike.
         * Add or drop a field in both methods together.
         */
        @Override
        public int hashCode() {
            return Objects.hash(coverUrl, fileName, fileSize, fileDate, state);
        }

    }


}
