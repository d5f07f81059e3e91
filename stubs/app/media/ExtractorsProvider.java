// Stands in for ExoPlayer's package-private MediaCodecUtil.ScoreProvider.
package app.media;

/** Scores a decoder for a format; a higher score is preferred. */
public interface ExtractorsProvider {
    int getScore(Object obj);
}
