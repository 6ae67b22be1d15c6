package com.daltedex.smartdialer.pages;

/** Which page a screen shows in its content area. */
public enum PageState {
    Loading,
    Normal,
    NoData,
    Error,
    NoLogin,
    LocateHint,
    CompleteHometownHint,
    Forbidden
}
