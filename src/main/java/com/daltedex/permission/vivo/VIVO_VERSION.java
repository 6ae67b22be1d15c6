package com.daltedex.permission.vivo;

/** The major version of the vivo system (ro.vivo.os.version). */
public enum VIVO_VERSION {
    V2,
    V3,
    V4,
    OTHER
}
