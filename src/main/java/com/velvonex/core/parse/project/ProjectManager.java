/*
 * Reads the project class name from the assets config once, on the first init, and creates that
 * project by reflection when loadProject is called. Calls depend on order: init parses the config,
 * loadProject builds the Project, and getProject returns null until then. A missing, blank or
 * malformed config only logs an error and leaves the class name null.
 */
package com.velvonex.core.parse.project;

import android.content.Context;
import android.text.TextUtils;

import com.velvonex.base.utils.Log;
import com.velvonex.core.utils.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the project named in assets xc_jh_sdk/project_config.json ({"projectClass": "..."}), as
 * ChannelManager does for the channel.
 */
public class ProjectManager {
    private final String configFileDir = "xc_jh_sdk" + File.separator;
    private String mProjectClass;
    private Project mProject;
    private static ProjectManager mProjectManager;

    private ProjectManager(Context context) {
        parse(context);
    }

    /**
     * The first context wins; later calls return the existing instance.
     */
    public static ProjectManager init(Context context) {
        if (mProjectManager == null) {
            mProjectManager = new ProjectManager(context);
        }
        return mProjectManager;
    }

    private void parse(Context context) {
        String projectConfig = configFileDir + "project_config.json";
        // String.valueOf turns the builder into text; an absent asset yields an empty builder, so
        // the blank check below catches it.
        String content = String.valueOf(FileUtils.readAssetsFile(context, projectConfig));
        if (TextUtils.isEmpty(content)) {
            Log.e(projectConfig + " parse is blank.");
            return;
        }
        try {
            mProjectClass = new JSONObject(content).getString("projectClass");
        } catch (JSONException e) {
            Log.e(projectConfig + " parse exception.");
        }
    }

    /**
     * Creates the configured project through its default constructor.
     */
    public void loadProject() {
        try {
            mProject = (Project) Class.forName(mProjectClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e("project " + mProjectClass + " create exception:\n" + Log.getExceptionMessage(e));
            // Rethrows unchecked with the cause attached, so a bad class name stops startup and
            // getProject is never left silently null.
            throw new IllegalStateException("Cannot create project " + mProjectClass, e);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static ProjectManager getInstance() {
        return mProjectManager;
    }

    public Project getProject() {
        return mProject;
    }
}
