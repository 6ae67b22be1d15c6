package com.daltedex.lottery.coins.giftrain

data class RedPacketInfo(val prizeKey: String, val prizeType: String, val prize: Int)
