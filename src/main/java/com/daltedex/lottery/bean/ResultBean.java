package com.daltedex.lottery.bean;

/**
 * The answer to joining or collecting the shared-coins activity (no caller reads its fields).
 */
public class ResultBean {
}
