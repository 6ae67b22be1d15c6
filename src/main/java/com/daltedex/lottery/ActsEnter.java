package com.daltedex.lottery;

/**
 * The way from the coin centre to the app's other activities (the guess-song game). The app hands it
 * in with {@link #init}; without it the entry stays hidden.
 */
public class ActsEnter {
    private static GuessSongEntry sGuessSong;

    public static void init(GuessSongEntry guessSong) {
        sGuessSong = guessSong;
    }

    public static boolean enableGuessSong() {
        return sGuessSong != null && sGuessSong.isEnable();
    }

    public static void openGuessSongPage() {
        if (sGuessSong != null) {
            sGuessSong.open();
        }
    }

    public interface GuessSongEntry {
        boolean isEnable();

        void open();
    }
}
