package com.daltedex.smartdialer.v6.ringtone.audio;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolumeUtilTest {

    /** The enlarge-volume job: 16-bit samples are scaled, and clipped at the short range. */
    @Test
    public void amplifyScalesAndClipsSixteenBitSamples() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File in = new File(dir, "in.pcm");
        File out = new File(dir, "out.pcm");
        try (FileOutputStream os = new FileOutputStream(in)) {
            // 100, -200, 20000 (little-endian)
            os.write(new byte[] {100, 0, 56, -1, 32, 78});
        }
        VolumeUtil.amplifyPCMData(in.getPath(), out.getPath(), 16, 2f);
        // 200, -400, 32767
        assertArrayEquals(new byte[] {-56, 0, 112, -2, -1, 127}, Files.readAllBytes(out.toPath()));
    }
}
