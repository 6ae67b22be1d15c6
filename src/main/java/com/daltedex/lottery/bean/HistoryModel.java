package com.daltedex.lottery.bean;

/**
 * The coin history the server answers (its records are shown by no screen of the tree).
 */
public class HistoryModel {
}
