package com.daltedex.lottery.coins.giftrain

data class GiftRainViewParam(val yOffset: Int, val xOffset: Int)
