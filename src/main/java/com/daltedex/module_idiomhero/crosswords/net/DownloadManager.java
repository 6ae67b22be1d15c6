/*
 * Downloads a resource's archive URLs and one JSON URL into one folder. When a download completes,
 * its saved path is stored in a map under its URL. checkMap then gathers the finished paths into
 * the shared paths set and picks out the JSON one. Because paths and jsonPath are fields, each
 * instance should run only one download at a time.
 */
package com.daltedex.module_idiomhero.crosswords.net;

import android.text.TextUtils;

import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.DownloadProgressCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.base.tplog.TLog;
import com.daltedex.module_idiomhero.common.IdiomConstants;
import com.daltedex.module_idiomhero.crosswords.net.bean.ResourceData;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadManager {

    private Set<String> paths = new HashSet<>();
    private String jsonPath;

    public interface DownloadCallBack {
        void onSuccess(Set<String> paths,String jsonPath);
        void onError();
    }

    public void downLoadZip(String name, ResourceData resourceData, DownloadCallBack callBack) {
        final List<String> urls = new ArrayList<>();
        // The JSON URL is added only when zip_list is present; with a null zip_list the list stays
        // empty and neither callback runs.
        if (resourceData.zip_list != null) {
            urls.addAll(resourceData.zip_list);
            urls.add(resourceData.json);

        }
        // Clears the paths left from an earlier call, because checkMap compares the size of this
        // set with the current URL count.
        paths.clear();
        final Map<String, String> downLoadMaps = new HashMap<>();
        if (urls.size() > 0) {

            for (int i = 0; i < urls.size(); i++) {
                downLoadMaps.put(urls.get(i), "");
                //根据链接结尾决定保存的文件名
                String fileName = "";
                if (urls.get(i).endsWith(b.a(""))){
                    fileName = System.currentTimeMillis() + "_" + i + b.a("");
                } else if (urls.get(i).endsWith(b.a(""))){
                    fileName = System.currentTimeMillis() + "_" + i + b.a("");
                }

                final int index = i;
                DaltedexHttp.downLoad(urls.get(i))
                        .savePath(IdiomConstants.EXTERNAL_FILES_DIR + name)
                        .saveName(fileName)
                        .execute(new DownloadProgressCallBack<String>() {
                            @Override
                            public void onError(CooHttpException e) {
                                // This runs for each failed download, so onError can arrive more
                                // than once.
                                callBack.onError();
                                TLog.printStackTrace(e);
                            }

                            @Override
                            public void onComplete(String path) {
                                downLoadMaps.put(urls.get(index), path);
                                // With two archives and one JSON URL there are three URLs, and
                                // success needs three non-empty paths. The JSON path is then
                                // removed, so the set passed on holds only the two archive paths.
                                if (checkMap(downLoadMaps, urls.size())) {
                                    paths.remove(jsonPath);
                                    callBack.onSuccess(paths,jsonPath);
                                }
                            }

                            @Override
                            public void update(long bytesRead, long contentLength, boolean done) {

                            }

                            @Override
                            public void onStart() {

                            }
                        });
            }
        }

    }

    /**
     * Empty map values mark downloads that are still pending; the method returns true when the
     * distinct finished paths equal sizeZip.
     */
    private boolean checkMap(Map<String, String> downLoadMaps, int sizeZip) {
        for (String path : downLoadMaps.values()) {
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
                if (path.endsWith(b.a(""))){
                    jsonPath = path;
                }
            }
        }
        if (paths.size() == sizeZip) {
            return true;
        }
        return false;
    }

}
