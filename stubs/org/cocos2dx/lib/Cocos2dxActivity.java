/*
 * Stand-in for the cocos2d-x engine's activity, which can't be had here: a plain Activity that
 * shows the view onCreateView() returns and keeps the running game activity for getContext(). No
 * engine, renderer or native code runs behind it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // No renderer is set here, unlike cocos2d-x, whose activity gives this view a
        // Cocos2dxRenderer.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
