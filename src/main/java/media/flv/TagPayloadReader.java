package media.flv;

import com.google.android.exoplayer2.extractor.TrackOutput;

/** Parses and extracts data from individual FLV tags. */
public abstract class TagPayloadReader {

  /**
   * Destination for parsed samples, fixed at construction.
   */
  public final TrackOutput trackOutput;

  public TagPayloadReader(TrackOutput trackOutput) {
    this.trackOutput = trackOutput;
  }
}
