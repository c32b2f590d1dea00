// Stand-in for cocos2d-android: reads an XML property list from the app's assets.
package org.cocos2d.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.xmlpull.v1.XmlPullParser;

public final class PlistParser {
    private PlistParser() {
    }

    /**
     * The root object of the asset's plist: a dict is a Map, an array a List, real and integer a
     * Float, string a String, true and false a Boolean.
     */
    public static Object parse(String assetName) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(assetName)) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            while (p.next() != XmlPullParser.START_TAG || p.getName().equals("plist")) {
            }
            return value(p);
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + assetName, e);
        }
    }

    /** Reads the value whose start tag the parser stands on, and leaves it on its end tag. */
    private static Object value(XmlPullParser p) throws Exception {
        String tag = p.getName();
        switch (tag) {
            case "dict": {
                Map<String, Object> map = new HashMap<>();
                String key = null;
                while (p.nextTag() == XmlPullParser.START_TAG) {
                    if (p.getName().equals("key")) {
                        key = p.nextText();
                    } else {
                        map.put(key, value(p));
                    }
                }
                return map;
            }
            case "array": {
                List<Object> list = new ArrayList<>();
                while (p.nextTag() == XmlPullParser.START_TAG) {
                    list.add(value(p));
                }
                return list;
            }
            case "true":
            case "false":
                p.nextTag();
                return tag.equals("true");
            case "real":
            case "integer":
                return Float.valueOf(p.nextText().trim());
            default:
                return p.nextText();
        }
    }

    /** Reads "{x,y}" as a point. */
    public static float[] point(String s) {
        String[] parts = s.replace("{", "").replace("}", "").split(",");
        return new float[] {Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim())};
    }

    /** Reads "{{x,y},{w,h}}" as x, y, w, h. */
    public static float[] rect(String s) {
        String[] parts = s.replace("{", "").replace("}", "").split(",");
        float[] r = new float[4];
        for (int i = 0; i < 4; i++) {
            r[i] = Float.parseFloat(parts[i].trim());
        }
        return r;
    }
}
