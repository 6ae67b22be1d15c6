package com.daltedex.dialer.base.baseutil.net;

/** The network state, under the name the caller-show files use: {@link com.daltedex.dialer.base.advertisement.util.NetworkUtil}. */
public class NetworkUtil extends com.daltedex.dialer.base.advertisement.util.NetworkUtil {
}
