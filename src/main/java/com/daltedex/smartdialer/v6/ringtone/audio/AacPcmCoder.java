package com.daltedex.smartdialer.v6.ringtone.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * AAC to 16-bit PCM and back, on the platform's codecs. The PCM keeps the sample rate and channels of
 * the last decoded file, which the encoding then uses; the AAC written is ADTS framed.
 */
public class AacPcmCoder {
    private static final long TIMEOUT_US = 10000;
    private static final int BIT_RATE = 128000;
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    private static int sSampleRate = 44100;
    private static int sChannels = 2;

    public static void decodeAacToPcm(File aac, File pcm) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(aac.getAbsolutePath());
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            String mime = f.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("no audio track in " + aac);
        }
        sSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        sChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        OutputStream out = new FileOutputStream(pcm);
        try {
            codec.start();
            run(codec, extractor, null, out, false);
        } finally {
            out.close();
            codec.release();
            extractor.release();
        }
    }

    public static void encodePcmToAac(File pcm, File aac) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sSampleRate, sChannels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        InputStream in = new FileInputStream(pcm);
        OutputStream out = new FileOutputStream(aac);
        try {
            codec.start();
            run(codec, null, in, out, true);
        } finally {
            in.close();
            out.close();
            codec.release();
        }
    }

    /** Feeds the codec from the extractor or the stream until both ends are done, writing what it gives. */
    private static void run(MediaCodec codec, MediaExtractor extractor, InputStream in, OutputStream out,
                            boolean adts) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        byte[] chunk = new byte[4096];
        long presentationUs = 0;
        while (true) {
            if (!inputDone) {
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(index);
                    int size;
                    if (extractor != null) {
                        size = extractor.readSampleData(buffer, 0);
                        presentationUs = extractor.getSampleTime();
                        extractor.advance();
                    } else {
                        size = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                        if (size > 0) {
                            buffer.put(chunk, 0, size);
                            presentationUs += size * 1000000L / (2L * sChannels * sSampleRate);
                        }
                    }
                    if (size < 0) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(index, 0, size, presentationUs, 0);
                    }
                }
            }
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index >= 0) {
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (info.size > 0 && !config) {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    byte[] data = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(data);
                    if (adts) {
                        out.write(adtsHeader(data.length + 7));
                    }
                    out.write(data);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private static byte[] adtsHeader(int frameLength) {
        int freqIndex = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sSampleRate) {
                freqIndex = i;
            }
        }
        int profile = 2; // AAC LC
        byte[] header = new byte[7];
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF9;
        header[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (sChannels >> 2));
        header[3] = (byte) (((sChannels & 3) << 6) + (frameLength >> 11));
        header[4] = (byte) ((frameLength & 0x7FF) >> 3);
        header[5] = (byte) (((frameLength & 7) << 5) + 0x1F);
        header[6] = (byte) 0xFC;
        return header;
    }
}
