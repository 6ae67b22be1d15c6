package com.daltedex.smartdialer.v6.ringtone.audio;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VolumeUtil {

    public static void amplifyPCMData(String inPath, String outPath, int mBitRate, float factor) {
        byte[] pcmBytes = fileConvertToByteArray(inPath);
        if (pcmBytes == null) {
            return;
        }
        byte[] amplifiedPCMBytes = new byte[pcmBytes.length];
        if (16 == mBitRate) { // 16bit采样位数，每2字节代表一个音频数据
            for (int i = 0; i < pcmBytes.length; i += 2) {
                int amplifiedVolume = Math.round(getShort(pcmBytes, i) * factor);
                if (amplifiedVolume > Short.MAX_VALUE) { // 溢出修正
                    amplifiedVolume = Short.MAX_VALUE;
                } else if (amplifiedVolume < Short.MIN_VALUE) {
                    amplifiedVolume = Short.MIN_VALUE;
                }
                amplifiedPCMBytes[i] = (byte) (amplifiedVolume & 0xff); // 低八位
                amplifiedPCMBytes[i + 1] = (byte) (amplifiedVolume >> 8 & 0xff); // 高八位
            }
        }
        byte2file(outPath, amplifiedPCMBytes);
    }

    public static void byte2file(String filedest, byte[] content) {
        BufferedOutputStream bos = null;
        try {
            File file = new File(filedest);
            if (!file.exists())
                file.createNewFile(); // 创建文件
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(content);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bos) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static int getShort(byte[] byteArray, int i) {
        return (byteArray[i] & 0xff) | (byteArray[i + 1] << 8);
    }

    private static byte[] fileConvertToByteArray(String filePath) {
        byte[] data = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) { // 文件不存在则创建文件
                // 创建文件
                file.createNewFile();
            }
            FileInputStream iStrm = new FileInputStream(file); // 构造函数中抛出FileNotFoundException
            ByteArrayOutputStream ostream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int r = 0;
            while ((r = iStrm.read(buffer)) != -1) {
                ostream.write(buffer, 0, r);
            }
            data = ostream.toByteArray();
            iStrm.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
