// Stand-in for LiveEventBus: a channel per key; a post reaches every observer of the key on the main thread.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveEventBus {
    private static final Map<String, Channel<?>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Observer<T> {
        void onChanged(T value);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> get(String key, Class<T> type) {
        Channel<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<T>();
            CHANNELS.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static class Channel<T> {
        private final List<Observer<T>> mObservers = new CopyOnWriteArrayList<>();

        public void post(final T value) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    for (Observer<T> observer : mObservers) {
                        observer.onChanged(value);
                    }
                }
            });
        }

        public void observeForever(Observer<T> observer) {
            mObservers.add(observer);
        }

        public void removeObserver(Observer<T> observer) {
            mObservers.remove(observer);
        }
    }
}
