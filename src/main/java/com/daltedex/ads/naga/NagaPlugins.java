package com.daltedex.ads.naga;

import android.content.Context;

import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.ConfigStore;
import com.daltedex.ads.naga.internal.EventListener;
import com.daltedex.ads.naga.internal.EventRecord;
import com.daltedex.ads.naga.internal.PluginRegistry;
import com.daltedex.ads.naga.internal.ServiceHub;
import com.elrobex.night.StringCodec;

import java.util.HashMap;
import java.util.Map;

public class NagaPlugins {

    public static void init(final Context context, final Options options) {
        PluginRegistry.Holder.INSTANCE.init(context, new OptionsWrapper(options));
    }

    private static class OptionsWrapper implements EventListener {

        public Options options;

        public OptionsWrapper(Options options) {
            this.options = options;
        }

        @Override
        public void onEvent(String primaryKey, String secondaryKey, String callerSecret) {
            String message = StringCodec.decode("") + primaryKey + StringCodec.decode("") + secondaryKey + StringCodec.decode("") + callerSecret;
            try {
                EventRecord record = null;
                ConfigStore cs = ServiceHub.getInstance().getConfigStore();
                String value = cs.getString(StringCodec.decode(""));
                try {
                    String[] args = value.split(StringCodec.decode(""), 2);
                    int type = Integer.parseInt(args[0]);
                    String data = args[1];
                    record = new EventRecord(type, data);
                } catch (Throwable ignored) {
                }
                if (record != null) {
                    String appId = Checks.transform(record.data, callerSecret);
                    Map<String, Object> v = new HashMap<>(2);
                    v.put(StringCodec.decode(""), record.type);
                    v.put(StringCodec.decode(""), appId);
                    if (options != null) {
                        options.onEvent(primaryKey, secondaryKey, v);
                    }
                }
            } catch (Throwable ignored) {
            }
        }

    }

    public interface Options {
        void onEvent(String primaryKey, String secondaryKey, Map<String, Object> extras);
    }

}
