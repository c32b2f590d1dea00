// Stand-in for cocos2d-android's CCSprite: an image or a sheet's frame, sized by it. It draws
// nothing but remembers what it shows.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
    private static final Map<String, CGSize> imageSizes = new HashMap<>();
    private String imageName;
    private CCSpriteFrame frame;
    private int opacity = 255;

    protected CCSprite() {
        setAnchorPoint(CGPoint.make(0.5f, 0.5f));
    }

    /** An image in the assets; its width and height become the content size. */
    public static CCSprite sprite(String fileName) {
        CCSprite s = new CCSprite();
        s.imageName = fileName;
        s.setContentSize(imageSize(fileName));
        return s;
    }

    /** A frame of a loaded sprite sheet. */
    public static CCSprite sprite(String frameName, boolean isFrame) {
        return sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(frameName));
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite s = new CCSprite();
        s.setDisplayFrame(frame);
        return s;
    }

    private static CGSize imageSize(String fileName) {
        CGSize size = imageSizes.get(fileName);
        if (size == null) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(fileName)) {
                BitmapFactory.decodeStream(in, null, o);
            } catch (Exception e) {
                throw new RuntimeException("cannot read " + fileName, e);
            }
            size = CGSize.make(o.outWidth, o.outHeight);
            imageSizes.put(fileName, size);
        }
        return size;
    }

    public void setDisplayFrame(CCSpriteFrame f) {
        frame = f;
        imageName = f.name;
        setContentSize(f.size);
    }

    public CCSpriteFrame displayedFrame() {
        return frame;
    }

    /** The image file or frame name shown. */
    public String getImageName() {
        return imageName;
    }

    /** Nothing is drawn here. */
    public void setColor(ccColor3B c) {
    }

    public void setOpacity(int o) {
        opacity = o;
    }

    public int getOpacity() {
        return opacity;
    }
}
