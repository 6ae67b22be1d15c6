/*
 * Records a call's audio to an AMR file in the CmmRecord external directory, named after the phone
 * number and a timestamp. startRecord checks the RECORD_AUDIO permission and tries the voice-call
 * audio source first. If setup or start throws, it retries with the microphone, deleting the
 * partial file after each failure. stopRecord stops and releases the recorder on a worker thread
 * and then drops it, so the next getMediaRecorder call builds a fresh instance. mIsRecording keeps
 * a second start from touching a running recording.
 */
package com.daltedex.module_callershow.call;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.thread.ThreadExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.CallerEntry;

import java.io.File;

public class RecorderManager {
    /**
     * Set true only after a successful start; stopRecord clears it from the worker thread.
     */
    private boolean mIsRecording = false;
    private MediaRecorder mMediaRecorder;
    private File mFile;
    /**
     * Used in every file name, e.g. Cmm_Record_123_<millis>.amr.
     */
    private String mNumber;

    public RecorderManager(String number) {
        mNumber = number;
    }

    /**
     * Without the permission it requests it (requestPermissions needs API 23, hence the version
     * check), shows a failure toast and returns false. The caller has to call again once the
     * permission is granted.
     */
    public boolean startRecord(Activity activity) {

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
            }

            ToastUtil.showMessage(CallerEntry.getAppContext(), "录音开启失败，请检查录音权限");
            return false;
        }

        // A second start while recording returns false and leaves the running recorder alone.
        if (isRecording()) {
            return false;
        }
        try {
            // The microphone fallback runs only from the catch block. When storage is not mounted,
            // neither source is tried and the method falls through to the failure toast.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                tryForthWayRecord();
                getMediaRecorder().prepare();
                getMediaRecorder().start();
                mIsRecording = true;
                return true;
            }
        } catch (Exception e) {
            // Removes the half-written file before retrying; tryDefaultWayRecord then replaces
            // mFile.
            if (mFile != null) {
                mFile.delete();
            }
            try {
                tryDefaultWayRecord();
                getMediaRecorder().prepare();
                getMediaRecorder().start();
                mIsRecording = true;
                return true;
            } catch (Exception e1) {
                if (mFile != null) {
                    mFile.delete();
                }
            }
        }
        // Reached when storage is not mounted or both sources failed.
        mIsRecording = false;
        ToastUtil.showMessage(CallerEntry.getAppContext(),"录音开启失败，设备可能被占用");
        return false;
    }

    public void stopRecord() {
        // Stops on a worker thread. On failure the recorder is still released and dropped, and
        // mIsRecording is cleared.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (getMediaRecorder() != null) {
                    try {
                        getMediaRecorder().stop();
                        getMediaRecorder().reset();
                        getMediaRecorder().release();
                        // Dropping the reference makes the next start build a new MediaRecorder,
                        // since a released MediaRecorder cannot be reused.
                        destoryMediaRecorder();
                        mIsRecording = false;
                        // Toasts must be shown on the UI thread, hence the hop back from the
                        // worker.
                        UiThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showMessage(CallerEntry.getAppContext(),"录音文件在:手机存储/CmmRecord目录下");
                            }
                        });
                    } catch (Exception e) {
                        getMediaRecorder().release();
                        destoryMediaRecorder();
                        mIsRecording = false;
                    }
                }
            }
        });
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Configures the call's voice stream. MediaRecorder needs the source set before the output
     * format, and the encoder and output file set after the format, all before prepare.
     */
    private void tryForthWayRecord() {
        File videoPath = ExternalStorage.getDirectory("CmmRecord");
        mFile = new File(videoPath, "Cmm_Record_" + mNumber + "_" + System.currentTimeMillis() + ".amr");
        getMediaRecorder().reset();
        getMediaRecorder().setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
        getMediaRecorder().setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        getMediaRecorder().setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // One channel is requested because AMR_NB is a mono format.
        getMediaRecorder().setAudioChannels(1);
        getMediaRecorder().setOutputFile(mFile.getAbsolutePath());
    }

    private MediaRecorder getMediaRecorder() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        return mMediaRecorder;
    }

    private void destoryMediaRecorder() {
        mMediaRecorder = null;
    }

    /**
     * Same file naming and format as tryForthWayRecord, but with the microphone as source. reset
     * first clears the configuration left by the failed attempt.
     */
    private void tryDefaultWayRecord() {
        File videoPath = ExternalStorage.getDirectory("CmmRecord");
        mFile = new File(videoPath, "Cmm_Record_" + mNumber + "_" + System.currentTimeMillis() + ".amr");
        getMediaRecorder().reset();
        getMediaRecorder().setAudioSource(MediaRecorder.AudioSource.MIC);
        getMediaRecorder().setAudioChannels(1);
        getMediaRecorder().setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        getMediaRecorder().setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        getMediaRecorder().setOutputFile(mFile.getAbsolutePath());
    }
}
