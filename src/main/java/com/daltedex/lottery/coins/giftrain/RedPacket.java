package com.daltedex.lottery.coins.giftrain;

/**
 * One red packet of the gift rain: where it is drawn, its picture, and its state (0 falling, 3 hit,
 * 5 bursting; the count of frames drawn in the state starts again with each state).
 */
public class RedPacket {
    public static final int TYPE_FALLING = 0;
    public static final int TYPE_CLICKED = 3;
    public static final int TYPE_BOOM = 5;

    private int mX;
    private int mY;
    private final RedPacketInfo mPrizeInfo;
    private int mImageRes;
    private int mIndex;
    private int mType = TYPE_FALLING;
    private int mTypeIndex;

    public RedPacket(int x, int y, RedPacketInfo prizeInfo) {
        mX = x;
        mY = y;
        mPrizeInfo = prizeInfo;
    }

    public RedPacketInfo getPrizeInfo() {
        return mPrizeInfo;
    }

    public int nextX(int dx) {
        mX += dx;
        return mX;
    }

    public int nextY(int dy) {
        mY += dy;
        return mY;
    }

    public int getY() {
        return mY;
    }

    public int getImageRes() {
        return mImageRes;
    }

    public void setImageRes(int imageRes) {
        mImageRes = imageRes;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
        mTypeIndex = 0;
    }

    /** Counts frames drawn in the current state; answers the count. */
    public int addTypeIndex(int count) {
        mTypeIndex += count;
        return mTypeIndex;
    }

    public boolean isClickable() {
        return mType == TYPE_FALLING;
    }

    public boolean isInArea(int x, int y, int width, int height) {
        return x >= mX && x <= mX + width && y >= mY && y <= mY + height;
    }
}
