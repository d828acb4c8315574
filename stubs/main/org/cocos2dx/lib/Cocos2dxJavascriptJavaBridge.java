/*
 * Stand-in for the Cocos2d-x engine's script bridge (the engine is not rebuilt here). The engine
 * would run each script in the game's JS context; this one prints it and keeps it, in order, for
 * the start console and the tests to read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> SCRIPTS = new ArrayList<>();

    public static void evalString(String script) {
        synchronized (SCRIPTS) {
            SCRIPTS.add(script);
        }
        System.out.println("[evalString] " + script);
    }

    /**
     * The scripts received so far, oldest first.
     */
    public static List<String> scripts() {
        synchronized (SCRIPTS) {
            return new ArrayList<>(SCRIPTS);
        }
    }

    /**
     * Forgets the scripts received so far.
     */
    public static void clear() {
        synchronized (SCRIPTS) {
            SCRIPTS.clear();
        }
    }
}
