// Stand-in for cocos2d-android's CCCallFuncN: calls the target's method with the node.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCCallFunc {
    private CCCallFuncN(Object target, String selector) {
        super(target, selector);
    }

    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    @Override
    protected void execute() {
        try {
            // Found at each run, not at creation as in cocos2d-android.
            Method m = callee.getClass().getMethod(selector, Object.class);
            CCNode.invoke(callee, m, target);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
    }
}
