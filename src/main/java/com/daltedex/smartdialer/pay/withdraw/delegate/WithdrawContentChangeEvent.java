package com.daltedex.smartdialer.pay.withdraw.delegate;

/** Asks the withdraw screen to change its page; type 1: the withdraw was sent, show the result page. */
public class WithdrawContentChangeEvent {
    public final int type;

    public WithdrawContentChangeEvent(int type) {
        this.type = type;
    }
}
