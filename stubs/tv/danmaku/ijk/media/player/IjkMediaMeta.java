// Stand-in for IjkPlayer's IjkMediaMeta (a native media engine): the stream metadata read by the app.
package tv.danmaku.ijk.media.player;

public class IjkMediaMeta {
    public long mDurationUS;
}
