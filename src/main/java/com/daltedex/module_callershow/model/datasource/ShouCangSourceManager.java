/*
 * Keeps one lazily created ShouCangSourceManager, reached through getInst, which adds nothing to
 * the list loading it inherits from ShowListSourceManager.
 */
package com.daltedex.module_callershow.model.datasource;

public class ShouCangSourceManager extends ShowListSourceManager {
    private static ShouCangSourceManager sInst;

    private ShouCangSourceManager() {
    }

    public static ShouCangSourceManager getInst() {
        if (sInst == null) {
            synchronized (ShouCangSourceManager.class) {
                if (sInst == null) {
                    sInst = new ShouCangSourceManager();
                }
            }
        }
        return sInst;
    }
}
