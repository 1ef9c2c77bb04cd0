// Stand-in for AdaptiveStreamingSettings of the video engine library (renrovo.exoplayer), which is
// not served by any registry: the bitrate bounds ExoplayerPlayerFactory fills from the settings
// and hands to each engine it makes.
package renrovo.exoplayer.library;

public class AdaptiveStreamingSettings {
    public long maxBitrate = Long.MAX_VALUE;
    public long minBitrate;
    public long startingBitrate;
    public long problematicDecoderMinBitrate;
    public long problematicDecoderStartingBitrate;
    public long problematicDecoderMaxBitrate;
    public boolean allowStreamsLargerThanView = true;
    public boolean honourNoAdaptiveStreamingCapability;
    public String problematicDecoderNames = "";
}
