package com.daltedex.module_idiomhero.utils;

/**
 * The file readers of DeprecatedUtils under the name the game managers call.
 */
public class FileUtil extends DeprecatedUtils {

    public static String readFromExternalFile(String filePath) {
        return readFromExternalFile(filePath, null);
    }
}
