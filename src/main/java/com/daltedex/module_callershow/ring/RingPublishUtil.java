/*
 * Wraps a callback-based file upload in an RxJava Observable that emits upload progress counts and
 * then either completes or fails. A null file short-circuits to a single 0 emission.
 */
package com.daltedex.module_callershow.ring;

import com.daltedex.module_callershow.videoupload.UploadAliyunUtil;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class RingPublishUtil {
    /**
     * Emits one 0 and completes when the file is null. Otherwise the upload begins only when
     * something subscribes, because the work runs inside the OnSubscribe call.
     */
    private Observable<Long> publishRing(final File file, final String url) {
        if (file == null) {
            return Observable.just((long) 0);
        }
        return Observable.unsafeCreate(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                UploadAliyunUtil.uploadShortVideo(file, url, new UploadAliyunUtil.OnAliyunUploadListener() {
                    @Override
                    public void onUploadCount(long count) {
                        // Each callback first checks that the subscriber is still subscribed, so
                        // no progress, error or completion event reaches a subscriber that has
                        // already unsubscribed.
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(count);
                        }
                    }

                    @Override
                    public void onUploadFailed() {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            // Any upload failure becomes a RuntimeException delivered through
                            // onError, which ends the stream.
                            subscriber.onError(new RuntimeException("upload video file failed."));
                        }
                    }

                    @Override
                    public void onUploadComplete() {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {

                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }
}
