// Stand-in for ijkplayer's IjkLibLoader: loads the native libraries (none are needed here).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
