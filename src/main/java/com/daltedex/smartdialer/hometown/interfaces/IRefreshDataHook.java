package com.daltedex.smartdialer.hometown.interfaces;

/** Handed to the post detail page by its host; the page keeps it and calls nothing on it. */
public interface IRefreshDataHook {
}
