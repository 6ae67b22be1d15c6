package com.daltedex.lottery.coins.giftrain

import com.daltedex.lottery.R
import com.elrobex.night.b

object RedPacketRes {
    const val GIFT_RAIN_PLAY_TIME: Long = 10
    const val GIFT_RAIN_COUNT_DOWN_TIME: Long = 3

    @JvmField
    val GOLDEN_CASH_TYPE: String = b.a("")
    @JvmField
    val GOLDEN_COIN_TYPE: String = b.a("")
    @JvmField
    val NORMAL_CASH_TYPE: String = b.a("")
    @JvmField
    val NORMAL_COIN_TYPE: String = b.a("")

    @JvmField
    val REDPACKET_COIN: String = b.a("")
    @JvmField
    val REDPACKET_CASH: String = b.a("")

    @JvmField
    val GIFT_RAIN_FREE_ENTRY_IC_URL: String = b.a("")

    val BOOM_LIST_NORMAL = intArrayOf(
        R.drawable.img_red_packet_boom_1,
        R.drawable.img_red_packet_boom_2,
        R.drawable.img_red_packet_boom_3,
        R.drawable.img_red_packet_boom_4,
        R.drawable.img_red_packet_boom_5
    )
    private val BOOM_LIST_GOLD = intArrayOf(
        R.drawable.img_red_packet_boom_gold_1,
        R.drawable.img_red_packet_boom_gold_2,
        R.drawable.img_red_packet_boom_gold_3,
        R.drawable.img_red_packet_boom_gold_4,
        R.drawable.img_red_packet_boom_gold_5
    )

    private val REDPACK_LIST_NORMAL = intArrayOf(
        R.drawable.ic_redpack_normal1,
        R.drawable.ic_redpack_normal2,
        R.drawable.ic_redpack_normal3,
        R.drawable.ic_redpack_normal4
    )

    fun getRedPackCover(type: String): Int {
        return when (type) {
            GOLDEN_CASH_TYPE, NORMAL_CASH_TYPE -> R.drawable.ic_redpack_gold
            GOLDEN_COIN_TYPE -> R.drawable.ic_redpack_gold
            NORMAL_COIN_TYPE -> REDPACK_LIST_NORMAL.random()
            else -> R.drawable.ic_redpack_normal
        }
    }


    fun getRedPackBoomFrame(type: String): IntArray {
        return when (type) {
            GOLDEN_CASH_TYPE, NORMAL_CASH_TYPE -> BOOM_LIST_GOLD
            GOLDEN_COIN_TYPE -> BOOM_LIST_GOLD
            else -> BOOM_LIST_NORMAL
        }
    }

    val giftRainSpeedAmplifierPerSec: Float
        get() = 0.13f
}
