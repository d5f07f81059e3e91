package media.flv;

import extractor.CameraMoveCallback;

/** Parses and extracts data from individual FLV tags. */
public abstract class TagPayloadReader {

  public final CameraMoveCallback trackOutput;

  public TagPayloadReader(CameraMoveCallback trackOutput) {
    this.trackOutput = trackOutput;
  }
}
