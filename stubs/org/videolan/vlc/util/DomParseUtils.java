// Stand-in for the XML reply parser kept in the VLC-named util package: reads a dashcam's XML reply
// (<Status>, <Value> and any <File> entries) into a MovieRecord with the DOM parser.
package org.videolan.vlc.util;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MovieRecord;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class DomParseUtils {

    /** The reply as a MovieRecord; null when it is no XML. */
    public MovieRecord getParserXml(InputStream in) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Element root = document.getDocumentElement();
            MovieRecord record = new MovieRecord();
            record.setStatus(text(root, "Status"));
            record.setValue(text(root, "Value"));
            NodeList files = root.getElementsByTagName("File");
            for (int i = 0; i < files.getLength(); i++) {
                Element file = (Element) files.item(i);
                FileDomain domain = new FileDomain();
                domain.name = text(file, "NAME");
                domain.fpath = text(file, "FPATH");
                domain.size = Long.parseLong(text(file, "SIZE"));
                domain.timeCode = Long.parseLong(text(file, "TIMECODE"));
                domain.time = text(file, "TIME");
                domain.attr = Integer.parseInt(text(file, "ATTR"));
                record.getFiles().add(domain);
            }
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
