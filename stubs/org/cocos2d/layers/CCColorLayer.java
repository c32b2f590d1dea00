// Stand-in for cocos2d-android's CCColorLayer: a layer filled with one colour, drawn nowhere.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
    protected CCColorLayer(ccColor4B color) {
    }
}
