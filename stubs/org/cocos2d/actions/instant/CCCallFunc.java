// Stand-in for cocos2d-android's CCCallFunc: calls the target's public no-argument method.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCInstantAction {
    protected final Object callee;
    protected final String selector;

    protected CCCallFunc(Object target, String selector) {
        callee = target;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    protected void execute() {
        try {
            // Found at each run, throwing if missing; cocos2d-android finds it at creation.
            Method m = callee.getClass().getMethod(selector);
            CCNode.invoke(callee, m);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
    }
}
