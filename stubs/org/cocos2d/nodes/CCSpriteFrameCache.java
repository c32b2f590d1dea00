// Stand-in for cocos2d-android's CCSpriteFrameCache: the frames of the loaded sprite sheets.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;
import org.cocos2d.utils.PlistParser;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache cache = new CCSpriteFrameCache();
    private final Map<String, CCSpriteFrame> frames = new HashMap<>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return cache;
    }

    /** Reads a sheet's plist from the assets: frames, name, frame "{{x,y},{w,h}}". */
    @SuppressWarnings("unchecked")
    public void addSpriteFrames(String plist) {
        Map<String, Object> root = (Map<String, Object>) PlistParser.parse(plist);
        Map<String, Object> sheet = (Map<String, Object>) root.get("frames");
        for (Map.Entry<String, Object> e : sheet.entrySet()) {
            float[] r = PlistParser.rect((String) ((Map<String, Object>) e.getValue()).get("frame"));
            frames.put(e.getKey(), new CCSpriteFrame(e.getKey(), CGSize.make(r[2], r[3])));
        }
    }

    /** The frame of that name, or null where no loaded sheet has it. */
    public CCSpriteFrame spriteFrameByName(String name) {
        return frames.get(name);
    }
}
