/*
 * Stand-in for the QC channel SDK's core holder (com.qc.qcsmallsdk.small.SmallManager): keeps the
 * application context that QcSmallApi.init hands it, for the SDK's helpers to read.
 */
package com.qc.qcsmallsdk.small;

import android.content.Context;

public class SmallManager {
    private static SmallManager instance;
    private Context applicationContext;

    public static synchronized SmallManager getInstance() {
        if (instance == null) {
            instance = new SmallManager();
        }
        return instance;
    }

    /**
     * The context given at init; null before QcSmallApi.init.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }
}
