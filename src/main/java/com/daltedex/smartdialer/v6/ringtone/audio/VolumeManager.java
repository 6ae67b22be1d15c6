package com.daltedex.smartdialer.v6.ringtone.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.io.File;
import java.io.IOException;

public class VolumeManager {
    private static final String TAG = b.a("");
    private File mInFile;
    private File mOutFile;
    private String mOutName;
    private String mOutPath;
    private final int WHAT_CONVERT_FINISH = 1;
    private final int WHAT_CONVERT_ERROR = 0;

    private final String DEFAULT_SUFFIX = b.a("");
    private String tempPcmPath = FileUtils.SD_PATH + b.a("");
    private String targetPcmPath = FileUtils.SD_PATH + b.a("");
    private int mDb = 6;
    private double factor = Math.pow(10, mDb / 20.0);
    private int mBitRate = 16;
    private Handler mHandler;
    private OnVolumeListener mListener;
    private File mTempPcmFile;
    private File mTargetPcmFile;

    public VolumeManager(OnVolumeListener listener) {
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_CONVERT_ERROR:
                        if (mListener != null) {
                            mListener.onError((String) msg.obj);
                        }
                        break;
                    case WHAT_CONVERT_FINISH:
                        if (mListener != null) {
                            mListener.finish(mOutPath, mOutName);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mListener = listener;
    }

    public void volumeUp(String inPath, String outPath, final String fileName) {
        TLog.e(TAG, b.a("") + inPath);
        TLog.e(TAG, b.a("") + outPath);
        TLog.e(TAG, b.a("") + fileName);
        if (TextUtils.isEmpty(inPath) || TextUtils.isEmpty(outPath) || TextUtils.isEmpty(fileName)) {
            return;
        }
        if (!inPath.endsWith(DEFAULT_SUFFIX)) {
            if (mListener != null) {
                // 非该格式的文件直接返回原文件
                mListener.finish(inPath, fileName);
            }
            return;
        }
        createFile(inPath, outPath, fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    aacToPcm();
                    TLog.e(b.a(""), b.a(""));
                    VolumeUtil.amplifyPCMData(tempPcmPath, targetPcmPath, mBitRate, (float) factor);
                    TLog.e(b.a(""), b.a(""));
                    pcmToAac();
                    TLog.e(b.a(""), b.a(""));
                    mHandler.sendEmptyMessage(WHAT_CONVERT_FINISH);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = WHAT_CONVERT_ERROR;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    private void createFile(String inPath, String outPath, String fileName) {
        File folder = new File(outPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mOutName = fileName + b.a("");
        mOutPath = outPath + File.separator + mOutName + DEFAULT_SUFFIX;
        mInFile = new File(inPath);
        mOutFile = new File(mOutPath);
        mTempPcmFile = new File(tempPcmPath);
        mTargetPcmFile = new File(targetPcmPath);
    }

    /**
     * aac转成 pcm
     */
    private void aacToPcm() throws IOException {
        AacPcmCoder.decodeAacToPcm(mInFile, mTempPcmFile);
    }

    /**
     * pcm转成 aac
     */
    private void pcmToAac() throws IOException {
        FileUtils.checkFile(mTargetPcmFile);
        FileUtils.checkFile(mOutFile);
        TLog.e(TAG, b.a("") + mTargetPcmFile.getPath());
        TLog.e(TAG, b.a("") + mOutFile.getPath());
        AacPcmCoder.encodePcmToAac(mTargetPcmFile, mOutFile);
    }

    public void setDB(int db) {
        this.mDb = db;
        this.factor = Math.pow(10, mDb / 20.0);
    }

    public void releaseListener() {
        if (mListener != null) {
            mListener = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
