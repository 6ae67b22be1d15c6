package com.daltedex.looop;

/** A socket address: the host's IP and the port. */
public class SockAddr {
    public String ip;
    public int port;

    public SockAddr(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
