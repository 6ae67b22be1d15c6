package com.daltedex.lottery.utils;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

public class UploadAliyunUtil {
    private static final String TAG = b.a("");
    private static final String URL_ALIYUN_UPLOAD = b.a("");

    public static int uploadShortVideo(File videoFile, String uploadUrl, OnAliyunUploadListener listener){
        int responseCode = -1;

        if(!videoFile.exists()){
            return responseCode;
        }

        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;

        try{
            URL url = new URL(uploadUrl);
            TLog.d(TAG, b.a("")+uploadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(b.a(""));
            connection.setDoOutput(true);
            connection.setRequestProperty(b.a(""), b.a(""));

            connection.setConnectTimeout(30000);

            FileInputStream fileInputStream = new FileInputStream(videoFile);

            // 输出流
            outputStream = new DataOutputStream(connection.getOutputStream());

            int maxBufSize = 4096;
            int bufSize = Math.min(maxBufSize, fileInputStream.available());
            byte[] fileBuffer = new byte[bufSize];

            int dataReadCount = fileInputStream.read(fileBuffer, 0, bufSize);

            if(listener != null){
                listener.onUploadCount(0);
            }

            // 读取文件上传至服务器
            while (dataReadCount > 0){
                outputStream.write(fileBuffer, 0, bufSize);

                if(listener != null){
                    listener.onUploadCount(dataReadCount);
                }

                bufSize = Math.min(maxBufSize, fileInputStream.available());
                dataReadCount = fileInputStream.read(fileBuffer, 0, bufSize);
            }

            fileInputStream.close();
            outputStream.flush();
            outputStream.close();

            responseCode = connection.getResponseCode();
            TLog.d(TAG, b.a("")+responseCode);

            if(listener != null){
                if(responseCode / 100 == 2){
                    listener.onUploadComplete();
                } else {
                    listener.onUploadFailed();
                }
            }

        } catch (Exception e) {
            TLog.w(TAG, b.a("") + e.getMessage());
            TLog.printStackTrace(e);
            if(listener != null){
                listener.onUploadFailed();
            }
        } finally {
            if(connection != null){
                connection.disconnect();
            }
        }

        return responseCode;
    }

    public static String getAliyunUploadUrl(String fileName){
        return String.format(b.a(""), URL_ALIYUN_UPLOAD, fileName);
    }

    public static Observable<Long> uploadFile(final File videoFile, final String uploadUrl) {
        Observable<Long> observable = Observable.unsafeCreate(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(final Subscriber<? super Long> subscriber) {
                uploadShortVideo(videoFile, uploadUrl, new OnAliyunUploadListener() {
                    @Override
                    public void onUploadCount(long dataRead) {
                        if(null != subscriber && !subscriber.isUnsubscribed()){
                            subscriber.onNext(dataRead);
                        }
                    }

                    @Override
                    public void onUploadFailed() {
                        if(null != subscriber && !subscriber.isUnsubscribed()){
                            subscriber.onError(new RuntimeException(b.a("")));
                        }
                    }

                    @Override
                    public void onUploadComplete() {
                        if(null != subscriber && !subscriber.isUnsubscribed()){
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });

        return observable;
    }

    public interface OnAliyunUploadListener{
        public void onUploadCount(long dataRead);
        public void onUploadFailed();
        public void onUploadComplete();
    }
}
