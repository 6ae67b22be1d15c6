package com.daltedex.permission.utils;

public class EzalterUtil {
}
