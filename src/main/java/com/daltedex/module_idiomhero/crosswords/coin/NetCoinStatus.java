package com.daltedex.module_idiomhero.crosswords.coin;

public enum NetCoinStatus {
    NET_SUCCESS, COIN_NOT_ENOUGH
}
