package com.daltedex.module_idiomhero.utils;

/**
 * activityIsAlive(Context) of DeprecatedUtils under the name the game screens call.
 */
public class ContextUtil extends DeprecatedUtils {
}
