package com.daltedex.ots;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The host's adapter: one controller answer for every key (the keys are hidden), and the links it was asked to show. */
public class TestOtsAdapter implements OtsEntry.IAdapter {
    public String controllerResult = "";
    public final List<String> viewedLinks = new ArrayList<>();

    public static TestOtsAdapter install(String controllerResult, boolean hasAccess) {
        TestAdapter.install();
        TestOtsAdapter adapter = new TestOtsAdapter();
        adapter.controllerResult = controllerResult;
        OtsEntry.init(adapter, hasAccess);
        return adapter;
    }

    @Override
    public Context getAppContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public String getResult(String key) {
        return controllerResult;
    }

    @Override
    public String getEzalterValue(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void triggerDiv(String key) {
    }

    @Override
    public String getAuthToken() {
        return "";
    }

    @Override
    public void updateServerTime() {
    }

    @Override
    public void downloadWebViewApk(String url) {
    }

    @Override
    public void viewLinkInOurWebPage(String viewUrl) {
        viewedLinks.add(viewUrl);
    }

    @Override
    public String getOaid() {
        return "";
    }
}
