package com.daltedex.looop;

/** A socket address: the host's IP and the port. */
public class SockAddr {
    public String ip;
    public int port;
}
