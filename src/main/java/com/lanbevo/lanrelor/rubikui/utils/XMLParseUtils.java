/*
 * Builds the list of polygon areas from a compiled xml resource. It walks the pull-parser events
 * and turns each area tag into a PolyArea, skipping every other tag.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.lanbevo.lanrelor.rubikui.widget.PolyArea;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads hot areas from an xml resource: {@code <area id="1" name="头部" points="x1,y1 x2,y2 ..."/>}.
 */
public class XMLParseUtils {

    public static ArrayList<PolyArea> parseAreas(Context context, int xmlRes) {
        ArrayList<PolyArea> areas = new ArrayList<PolyArea>();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            // Starts from the current event (start of document) and advances with next until
            // END_DOCUMENT, so area tags are found at any depth.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
                    // Points are split on runs of whitespace, and each point is "x,y": "10,20
                    // 30,40" yields xs {10,30} and ys {20,40}. A missing points or id attribute,
                    // or a malformed number, throws inside the try.
                    String[] points = parser.getAttributeValue(null, "points").trim().split("\\s+");
                    float[] xs = new float[points.length];
                    float[] ys = new float[points.length];
                    for (int i = 0; i < points.length; i++) {
                        String[] xy = points[i].split(",");
                        xs[i] = Float.parseFloat(xy[0]);
                        ys[i] = Float.parseFloat(xy[1]);
                    }
                    areas.add(new PolyArea(Long.parseLong(parser.getAttributeValue(null, "id")),
                            parser.getAttributeValue(null, "name"), xs, ys));
                }
            }
        } catch (Exception e) {
            // Any parse or read failure is rethrown unchecked with its cause, so callers never
            // receive a partial list.
            throw new IllegalArgumentException("bad area resource", e);
        } finally {
            // Closing in finally releases the resource parser on both the normal and the failing
            // path.
            parser.close();
        }
        return areas;
    }
}
