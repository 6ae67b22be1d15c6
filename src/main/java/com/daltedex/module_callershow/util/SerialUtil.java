/*
 * Saves objects with Java serialization to one file per simple class name, ClassName.obj, in a
 * fixed directory, and reads them back by that name. Storing again overwrites the earlier file,
 * and classes sharing a simple name in different packages share one file.
 */
package com.daltedex.module_callershow.util;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerialUtil {

    /**
     * Resolved once, when the class is first loaded.
     */
    private static final String DEF_SERIAL_PATH = ExternalStorage.getDirectory("/serial").toString();

    private static final String TAG = "SerialUtil";

    /**
     * obj must not be null. A non-serializable object throws NotSerializableException, an
     * IOException, so the method returns false.
     */
    public static boolean storeObj(Object obj) {
        String clsName = obj.getClass().getSimpleName();
        final String location = getLocation(clsName);
        TLog.i(TAG, "storing location at [%s]", location);
        File file = new File(location);
        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream(new FileOutputStream(file));
            outputStream.writeObject(obj);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            TLog.e(TAG, "write output object error : " + e.getMessage());
            TLog.printStackTrace(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Takes the simple class name used when storing; a missing file, a read error or an unknown
     * class gives null. The caller must cast the result.
     */
    public static Object readObj(String clsName) {
        final String location = getLocation(clsName);
        TLog.i(TAG, "reading location at [%s]", location);
        File file = new File(location);
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            return inputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static String getLocation(String clsName) {
        return DEF_SERIAL_PATH + File.separator + clsName + ".obj";
    }

}
