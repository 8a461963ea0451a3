// Stand-in for a Mstar Wi-Fi dashcam on 127.0.0.1 (ephemeral port): "/?action=list&type=photo" lists
// its photos as XML, "/?action=delete&path=P" deletes one with the status in the reply, and the
// files are served under their paths. Small state: files, SD card. The system property
// "mstar.camera" points the app at it.
package standin;

import java.io.IOException;
import java.util.Map;

public class MstarCameraStandIn extends NovatekCameraStandIn {
    public static MstarCameraStandIn mstar;

    public static synchronized MstarCameraStandIn start() throws IOException {
        if (mstar == null) {
            mstar = new MstarCameraStandIn();
            mstar.listen("mstar.camera");
        }
        return mstar;
    }

    @Override
    public synchronized void reset() {
        sdCard = true;
        answering = true;
        files.clear();
        files.add(new CamFile("/SD/Photo/IMG_20261214_093000.JPG", 1797240600000L, 32));
        files.add(new CamFile("/SD/Photo/IMG_20261214_093100.JPG", 1797240660000L, 32));
        files.add(new CamFile("/SD/Video/MOV_20261214_093000.MP4", 1797240600000L, 32));
    }

    @Override
    protected String command(Map<String, String> query) {
        if ("list".equals(query.get("action")) && "photo".equals(query.get("type"))) {
            return fileList(true);
        }
        if ("delete".equals(query.get("action"))) {
            return reply(delete(query.get("path")) ? 0 : -1, "");
        }
        return reply(-256, "");
    }
}
