/*
 * Resolves resource ids of the host app by name and type at run time through
 * Resources.getIdentifier. It keeps one cached instance bound to an application context.
 */
package com.raldero.common;

import android.content.Context;

/**
 * Finds the app's resources by type and name, so the SDK needs no generated R class.
 */
public class ResourceLookup {
    private static ResourceLookup instance;

    private final Context context;

    private ResourceLookup(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized ResourceLookup getInstance(Context context) {
        Context application = context.getApplicationContext();
        // The instance is replaced whenever a different application context is passed in, so it
        // always belongs to the caller's application.
        if (instance == null || instance.context != application) {
            instance = new ResourceLookup(application);
        }
        return instance;
    }

    /** The id of the resource, 0 when there is none. */
    private int getId(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getAnimId(String name) {
        return getId(name, "anim");
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getStringId(String name) {
        return getId(name, "string");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }
}
