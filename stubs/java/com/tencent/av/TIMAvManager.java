/* Stand-in for the Tencent AV SDK (a device and renderer; no registry serves it): plain state, nothing is captured or drawn. */
package com.tencent.av;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers stream and recording requests at once, in the caller's thread, from local values: stream
 * URLs are built from a fixed host, the room id and the channel name, the channel id mixes the
 * room id with the channel name's hash, and recording only remembers one parameter set.
 */
public class TIMAvManager {
    private static final TIMAvManager instance = new TIMAvManager();
    private static final String PUSH_HOST = "live.example";

    private RecordParam recording;

    public static TIMAvManager getInstance() {
        return instance;
    }

    public enum StreamEncode {
        HLS, RTMP, HLS_AND_RTMP
    }

    public class StreamParam {
        private String channelName;
        private StreamEncode encode = StreamEncode.RTMP;

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setEncode(StreamEncode encode) {
            this.encode = encode;
        }

        public StreamEncode getEncode() {
            return encode;
        }
    }

    public class RecordParam {
        private String filename;
        private int classId;
        private boolean transCode;
        private boolean screenShot;
        private boolean waterMark;

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setTransCode(boolean transCode) {
            this.transCode = transCode;
        }

        public void setSreenShot(boolean screenShot) {
            this.screenShot = screenShot;
        }

        public void setWaterMark(boolean waterMark) {
            this.waterMark = waterMark;
        }
    }

    public static class LiveUrl {
        private final String url;

        LiveUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class StreamRes {
        private final List<LiveUrl> urls;
        private final long chnlId;

        StreamRes(List<LiveUrl> urls, long chnlId) {
            this.urls = urls;
            this.chnlId = chnlId;
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }

        public long getChnlId() {
            return chnlId;
        }
    }

    /** Answers with the stream URLs of the channel: FLV and RTMP for RTMP, then the HLS (H5) one for HLS. */
    public void requestMultiVideoStreamerStart(int roomId, StreamParam param, TIMValueCallBack<StreamRes> callback) {
        if (param.getChannelName() == null || param.getChannelName().isEmpty()) {
            callback.onError(40000401, "channel name empty");
            return;
        }
        String channel = param.getChannelName();
        List<LiveUrl> urls = new ArrayList<>();
        if (param.getEncode() != StreamEncode.HLS) {
            urls.add(new LiveUrl("http://" + PUSH_HOST + "/live/" + roomId + "_" + channel + ".flv"));
            urls.add(new LiveUrl("rtmp://" + PUSH_HOST + "/live/" + roomId + "_" + channel));
        }
        if (param.getEncode() != StreamEncode.RTMP) {
            urls.add(new LiveUrl("http://" + PUSH_HOST + "/live/" + roomId + "_" + channel + ".m3u8"));
        }
        callback.onSuccess(new StreamRes(urls, ((long) roomId << 16) ^ channel.hashCode()));
    }

    /**
     * Ignores the channel ids and always succeeds.
     */
    public void requestMultiVideoStreamerStop(int roomId, List<Long> channelIds, TIMCallBack callback) {
        callback.onSuccess();
    }

    public void requestMultiVideoRecorderStart(int roomId, RecordParam param, TIMCallBack callback) {
        if (recording != null) {
            callback.onError(40000500, "already recording");
            return;
        }
        recording = param;
        callback.onSuccess();
    }

    /** Answers with the files of the recording, named after its parameters. */
    public void requestMultiVideoRecorderStop(int roomId, TIMValueCallBack<List<String>> callback) {
        if (recording == null) {
            callback.onError(40000501, "not recording");
            return;
        }
        List<String> files = new ArrayList<>();
        String base = roomId + "_" + recording.filename + "_" + recording.classId;
        // The file list is made up from the parameters alone; the watermark flag plays no part.
        files.add(base + (recording.transCode ? ".mp4" : ".flv"));
        if (recording.screenShot) {
            files.add(base + ".jpg");
        }
        recording = null;
        callback.onSuccess(files);
    }
}
