package com.daltedex.lottery.coins.giftrain

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

class RedPacketViewHelper(private val mActivity: WeakReference<Activity>) {
    var isGiftRaining: Boolean = false
        private set

    var mGiftRainView: TextureView? = null
    private var mRedPacketRender: RedPacketRender? = null

    private val clickedRedPacket = ArrayList<RedPacketInfo>()

    fun launchGiftRainRocket(
        boxInfoList: List<RedPacketInfo>,
        listener: GiftRainListener,
        parent: ViewGroup?,
        viewParam: GiftRainViewParam
    ): Boolean {
        if (isGiftRaining || boxInfoList.isEmpty()) {
            return false
        }
        isGiftRaining = true
        mGiftRainListener = listener
        mGiftRainListener?.startLaunch()
        clickedRedPacket.clear()
        giftRain(boxInfoList, parent, viewParam)
        return true
    }

    private var mGiftRainListener: GiftRainListener? = null

    private fun openBoom(position: Int) {
        if (mRedPacketRender == null) return
        mRedPacketRender?.openBoom(position)?.also {
            clickedRedPacket.add(it.prizeInfo)
            mGiftRainListener?.onRedPackOpen(it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun giftRain(boxInfoList: List<RedPacketInfo>, parent: ViewGroup?, viewParam: GiftRainViewParam) {
        mActivity.get()?.let { activity ->

            mGiftRainView = TextureView(activity)
            mGiftRainView?.run {
                // 使TextureView用来响应 touch 事件
                setOnTouchListener { _, event ->
                    if (event.action != MotionEvent.ACTION_DOWN) {
                        return@setOnTouchListener true
                    }
                    val selectedIndex = mRedPacketRender?.getClickPosition(
                        event.rawX.toInt() - viewParam.xOffset,
                        event.rawY.toInt() - viewParam.yOffset) ?: -1
                    if (selectedIndex < 0) {
                        return@setOnTouchListener false
                    }
                    openBoom(selectedIndex)
                    return@setOnTouchListener true
                }
                isOpaque = false
                val viewGroup = parent ?: activity.window.decorView as ViewGroup
                viewGroup.addView(this)

                mRedPacketRender = RedPacketRender(activity.resources, boxInfoList).also { render ->
                    render.setOnStateChangeListener(object : RedPacketRender.OnStateChangeListener {
                        override fun onRun() {
                            if (mGiftRainView == null || activity.isFinishing) {
                                return
                            }
                            activity.runOnUiThread {
                                mGiftRainView!!.visibility = View.VISIBLE
                                mGiftRainListener!!.startRain()
                            }
                        }

                        override fun onHalt() {

                            if (activity.isFinishing) {
                                return
                            }

                            activity.runOnUiThread {

                                mGiftRainListener?.endRain(clickedRedPacket)
                                mGiftRainView?.run {
                                    visibility = View.GONE
                                    surfaceTextureListener = null
                                    val finalViewGroup = parent ?:
                                    activity.window.decorView as ViewGroup
                                    finalViewGroup.removeView(this)
                                    mGiftRainView = null
                                    mRedPacketRender = null
                                    isGiftRaining = false
                                }
                            }
                        }
                    })
                    surfaceTextureListener = render
                    render.start()
                }
            }
        }
    }

    fun endGiftRain() {
        mRedPacketRender?.requiredFinish()
    }

    interface GiftRainListener {
        fun startLaunch()
        fun startRain()
        fun endRain(clickedBoxList: List<RedPacketInfo>)
        fun onRedPackOpen(packet: RedPacket)
    }
}
