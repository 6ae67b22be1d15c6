/*
 * Picks the data source for a category: the marked list, one of two own-show lists chosen by type,
 * or the general show list for any other category.
 */
package com.daltedex.module_callershow.model.datasource;

public class SourceManagerFactory {

    public static int CAT_ID_SELF = -3;

    public static int SELF_TYPE_UPLOADED = 0;
    public static int SELF_TYPE_AUDITED = 1;

    public static final int CAT_ID_SHOUCANG = -2;


    /**
     * A catId of -2 returns the marked-list manager. CAT_ID_SELF needs type 0 (uploaded) or 1
     * (audited) and throws for any other type. Every other id uses the shared
     * ShowListSourceManager.
     */
    public static SourceManagerContract getManagerContract(int catId, int type) {
        if (catId == CAT_ID_SHOUCANG) {
            return ShouCangSourceManager.getInst();
        } else if (catId == CAT_ID_SELF) {
            if (type == SELF_TYPE_AUDITED) {
                return SelfAuditedSourceManager.getInstance();
            } else if (type == SELF_TYPE_UPLOADED) {
                return SelfUploadedSourceManager.getInstance();
            } else {
                throw new RuntimeException("no matched source manager for catId and type");
            }
        } else {
            return ShowListSourceManager.getInstance();
        }
    }
}
