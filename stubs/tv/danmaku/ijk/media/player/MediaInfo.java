// Stand-in for IjkPlayer's MediaInfo (a native media engine): holds the stream metadata.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public IjkMediaMeta mMeta;
}
