package com.daltedex.lottery.coins.giftrain;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.daltedex.lottery.R;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RedPacketRender extends Thread implements TextureView.SurfaceTextureListener {

    private static final String TAG = b.a("");
    private static final int SLEEP_TIME = 10;
    private static final int INVISIBLE_Y = 5000;
    private static final float BOOM_PER_TIME = 8;

    private final Object mLock = new Object();
    private SurfaceTexture mSurfaceTexture;
    private volatile boolean mDone;
    private Paint mPaint;
    private Resources mResources;
    private Map<Integer, Bitmap> mBitmapMap = new ConcurrentHashMap<>();
    private Bitmap mStandardBitmap;

    private boolean requireFinish = false;

    private int mWidth;
    private int mHeight;
    private List<RedPacket> mRedPackets = new CopyOnWriteArrayList<>();
    private Random mRandom = new Random();
    private List<RedPacketInfo> data;
    private final int mCount;

    private static ArrayList<Integer> sLineNumsRange = new ArrayList<>();
    private static ArrayList<Integer> sLineNumsWeight = new ArrayList<>();

    static {
        sLineNumsRange.add(1);
        sLineNumsRange.add(2);
        sLineNumsWeight.add(60);
        sLineNumsWeight.add(40);
    }

    private OnStateChangeListener mOnStateChangeListener;

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    public RedPacketRender(Resources resources, List<RedPacketInfo> data) {
        super(b.a(""));
        mResources = resources;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStandardBitmap = BitmapFactory.decodeResource(mResources, R.drawable.ic_redpack_normal);
        this.data = data;
        mCount = data.size();
    }

    @Override
    public void run() {
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onRun();
        }
        mDone = false;
        while (!mDone) {
            SurfaceTexture surf = null;

            synchronized (mLock) {
                while (!mDone && (surf = mSurfaceTexture) == null) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException ex) {
                        throw new RuntimeException(ex);
                    }
                }
                if (mDone) {
                    break;
                }
            }
            Log.i(TAG, b.a("") + surf);
            doAnimation();
        }
        Log.i(TAG, b.a(""));
    }

    private void doAnimation() {
        Surface surface = null;
        synchronized (mLock) {
            SurfaceTexture surfaceTexture = mSurfaceTexture;
            if (surfaceTexture == null) {
                Log.d(TAG, b.a(""));
                return;
            } else {
                surface = new Surface(surfaceTexture);
            }
        }
        mRedPackets.clear();

        int speed = (int) (mStandardBitmap.getHeight() * SLEEP_TIME / 325f);
        int startY = -mStandardBitmap.getHeight();

        int width = 302 * mStandardBitmap.getWidth() / 174;
        int height = 336 * mStandardBitmap.getHeight() / 213;
        int centerOffsetX = (width - mStandardBitmap.getWidth()) / 2;
        int centerOffsetY = (height - mStandardBitmap.getHeight()) / 2;


        int startIndex = 0;
        int curHeight = 0;
        while (startIndex < mCount) {
            int linesNum = generateRandomRows(sLineNumsRange, sLineNumsWeight);
            int curStartIndex = startIndex;
            int endIndex = Math.min(mCount - startIndex, linesNum) + curStartIndex;
            startIndex = endIndex;

            int curAddInterval = generateRandomIntBetween(20, 40) + mStandardBitmap.getWidth();
            int intervalY = generateRandomIntBetween(30, 100) + mStandardBitmap.getHeight();
            int startX = 0;
            for (int j = curStartIndex; j < endIndex; j++) {
                RedPacketInfo info = data.get(j);


                int divX = generateRandomIntBetween(startX, mWidth - curAddInterval * (endIndex - j));
                RedPacket mRedPacket = new RedPacket(divX, -curHeight, info);

                int resId = RedPacketRes.INSTANCE.getRedPackCover(mRedPacket.getPrizeInfo().getPrizeKey());
                mRedPacket.setImageRes(resId);

                mRedPacket.setIndex(j);
                startX = divX + curAddInterval;
                mRedPackets.add(mRedPacket);
            }
            curHeight += intervalY;
        }

        long timeStart = System.nanoTime();
        long lastTimeStart = 0;
        while (!mDone) {
            Canvas canvas = null;
            long thisTimeStart = System.nanoTime();
            try {
                canvas = surface.lockCanvas(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (canvas == null) {
                Log.e(TAG, b.a(""));
                break;
            }
            long drawTimeStart;
            try {
                if (canvas.getWidth() != mWidth
                        || canvas.getHeight() != mHeight) {
                    Log.d(TAG, b.a(""));
                }
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawTimeStart = System.nanoTime();
                // fall speed grows with every elapsed second since the start
                int curSpeed = lastTimeStart == 0 ? speed : (int) ((1 + RedPacketRes.INSTANCE.getGiftRainSpeedAmplifierPerSec() * Math.round((drawTimeStart - timeStart) / 1000000000f)) * speed);
                boolean gameOver = true;
                for (RedPacket mRedPacket : mRedPackets) {
                    int newX, newY;
                    if (!requireFinish) {
                        newY = mRedPacket.nextY(curSpeed);
                        newX = mRedPacket.nextX(0);
                    } else {
                        if (mRedPacket.getY() > startY
                                && mRedPacket.getY() < mHeight) {
                            newY = mRedPacket.nextY(curSpeed);
                            newX = mRedPacket.nextX(0);
                        } else {
                            newY = mRedPacket.nextY(0);
                            newX = mRedPacket.nextX(0);
                        }
                    }
                    if (newY > startY && newY < mHeight) {
                        gameOver = false;
                        int i = mRedPacket.addTypeIndex(1);
                        i--;
                        if (mRedPacket.getType() == RedPacket.TYPE_BOOM) {
                            int index = (int) (i / BOOM_PER_TIME);
                            if (index < RedPacketRes.INSTANCE.getRedPackBoomFrame(mRedPacket.getPrizeInfo().getPrizeKey()).length) {
                                mRedPacket.setImageRes(RedPacketRes.INSTANCE.getRedPackBoomFrame(mRedPacket.getPrizeInfo().getPrizeKey())[index]);
                                if (i == 0) {
                                    newX = mRedPacket.nextX(-centerOffsetX);
                                    newY = mRedPacket.nextY(-centerOffsetY);
                                }
                            } else {
                                mRedPacket.nextY(INVISIBLE_Y);
                            }
                        }
                        canvas.drawBitmap(getBitmapFromRes(mRedPacket.getImageRes()), newX, newY, mPaint);
                    }
                }
                if (gameOver) {
                    mRedPackets.clear();
                    halt();
                }
            } finally {
                try {
                    surface.unlockCanvasAndPost(canvas);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, b.a("") + e.getMessage());
                    break;
                }
            }
            long thisTime = System.nanoTime();
            long needSleep = SLEEP_TIME - ((thisTime - thisTimeStart) / 1000000);
            if (needSleep > 0) {
                SystemClock.sleep(needSleep);
            }
            lastTimeStart = drawTimeStart;
        }
        surface.release();
        mRedPackets.clear();
        mBitmapMap.clear();
    }

    private int generateRandomIntBetween(int from, int to) {
        return new Random().nextInt((to - from + 1)) + from;
    }

    private Bitmap getBitmapFromRes(int resId) {
        Bitmap bitmap;
        if (mBitmapMap.containsKey(resId)) {
            bitmap = mBitmapMap.get(resId);
        } else {
            bitmap = BitmapFactory.decodeResource(mResources, resId);
            mBitmapMap.put(resId, bitmap);
        }
        return bitmap;
    }

    public int getClickPosition(int x, int y) {
        if (!mDone) {
            if (mStandardBitmap != null) {
                if (mRedPackets.size() > 0) {
                    for (RedPacket mRedPacket : mRedPackets) {
                        if (mRedPacket.isClickable()
                                && mRedPacket.isInArea(x, y, mStandardBitmap.getWidth(), mStandardBitmap.getHeight())) {
                            mRedPacket.setType(RedPacket.TYPE_CLICKED);
                            return mRedPacket.getIndex();
                        }
                    }
                }
            }
        }
        return -1;
    }

    public synchronized RedPacket openBoom(int index) {
        RedPacket boundPack = null;

        RedPacket redPacket = findRedPacket(index);
        if (redPacket == null || redPacket.getType() == RedPacket.TYPE_BOOM) {
            return null;
        }
        boundPack = redPacket;
        boundPack.setType(RedPacket.TYPE_BOOM);
        return boundPack;
    }

    private RedPacket findRedPacket(int index) {
        RedPacket redPacket = null;
        if (mRedPackets.size() > index * 2) {
            redPacket = mRedPackets.get(index * 2);
        }
        if (redPacket != null && redPacket.getIndex() == index) {
            return redPacket;
        }
        for (RedPacket mRedPacket : mRedPackets) {
            if (mRedPacket.getIndex() == index) {
                return mRedPacket;
            }
        }
        return redPacket;
    }

    /**
     * 根据权重随机生成行数, 保证两个集合 长度相同
     */
    private int generateRandomRows(List<Integer> list, List<Integer> weight) {
        if (list.size() != weight.size()) {
            return 0;
        }
        int weightSum = 0;
        for (Integer integer : weight) {
            weightSum += integer;
        }
        int rand = generateRandomIntBetween(1, weightSum);
        int tag = 0;
        for (int i = 0; i < weight.size(); i++) {
            tag += weight.get(i);
            if (tag >= rand)
                return list.get(i);
        }
        return list.get(list.size() - 1);
    }

    public void halt() {
        synchronized (mLock) {
            mDone = true;
            mLock.notify();
        }
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onHalt();
        }
        requireFinish = false;
    }

    public void requiredFinish() {
        requireFinish = true;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mWidth = width;
        mHeight = height;
        synchronized (mLock) {
            mSurfaceTexture = surface;
            mLock.notify();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (mLock) {
            mSurfaceTexture = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public interface OnStateChangeListener {
        void onHalt();

        void onRun();
    }
}
