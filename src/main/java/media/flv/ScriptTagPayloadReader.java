/*
 * Decodes AMF script data. readAmfData dispatches on a type byte to readers that consume the
 * matching payload from the shared buffer, recursing for arrays and objects. parseMetadata expects
 * the string onMetaData followed by an ECMA array. From it, parseMetadata sets durationUs from the
 * duration entry and the two keyframe arrays from keyframes.times and keyframes.filepositions.
 * Results are passed on only through these public fields, which FlvExtractor reads after the call.
 */
package media.flv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.extractor.TrackOutput;

import com.google.android.exoplayer2.util.ParsableByteArray;

/** Parses onMetaData script tags and extracts the duration if present. */
public final class ScriptTagPayloadReader extends TagPayloadReader {

  private static final String ONMETADATA_NAME = "onMetaData";

  // AMF type values.
  private static final int AMF_TYPE_NUMBER = 0;
  private static final int AMF_TYPE_BOOLEAN = 1;
  private static final int AMF_TYPE_STRING = 2;
  private static final int AMF_TYPE_OBJECT = 3;
  private static final int AMF_TYPE_ECMA_ARRAY = 8;
  private static final int AMF_TYPE_STRICT_ARRAY = 10;
  private static final int AMF_TYPE_DATE = 11;

  // Variables to be populated when onMetaData is parsed.
  public long durationUs;
  /**
   * Holds seconds scaled to microseconds, index-aligned with keyframesFilePositions; both are
   * reset to empty when any entry is not a number.
   */
  public long[] keyframesTimesUs;
  public long[] keyframesFilePositions;

  public ScriptTagPayloadReader(TrackOutput trackOutput) {
    super(trackOutput);
  }

  /**
   * A type not listed returns null without reading its payload, and the enclosing container then
   * drops that entry.
   */
  public static Serializable readAmfData(int type, ParsableByteArray data) {
    switch (type) {
      case AMF_TYPE_NUMBER:
        return readAmfDouble(data);
      case AMF_TYPE_BOOLEAN:
        return readAmfBoolean(data);
      case AMF_TYPE_STRING:
        return readAmfString(data);
      case AMF_TYPE_STRICT_ARRAY:
        return readAmfStrictArray(data);
      case AMF_TYPE_DATE:
        return readAmfDate(data);
      case AMF_TYPE_ECMA_ARRAY:
        return readAmfEcmaArray(data);
      case AMF_TYPE_OBJECT:
        return readAmfObject(data);
      default:
        return null;
    }
  }

  private static Double readAmfDouble(ParsableByteArray data) {
    // Eight big-endian bytes are reinterpreted as an IEEE 754 double.
    return Double.longBitsToDouble(data.readLong());
  }

  private static Boolean readAmfBoolean(ParsableByteArray data) {
    // Only the byte value 1 counts as true; any other byte reads as false.
    return data.readUnsignedByte() == 0x01;
  }

  public static String readAmfString(ParsableByteArray data) {
    // A 16-bit length is followed by that many bytes, decoded with the platform default charset.
    // The position moves past the bytes before the String is built from the backing array.
    int size = data.readUnsignedShort();
    int position = data.getPosition();
    data.skipBytes(size);
    return new String(data.getData(), position, size);
  }

  private static ArrayList<Object> readAmfStrictArray(ParsableByteArray data) {
    Object next;
    // The initial capacity is capped by the bytes left, because a count read from the stream may
    // exceed what the data can hold; the loop still runs count times.
    int count = data.readUnsignedIntToInt();
    ArrayList list = new ArrayList(Math.min(count, data.bytesLeft()));
    for (int i = 0; i < count; ++i) {
      next = ScriptTagPayloadReader.readAmfData(data.readUnsignedByte(), data);
      if (next == null) continue;
      list.add(next);
    }
    return list;
  }

  private static Date readAmfDate(ParsableByteArray data) {
    // The double holds milliseconds and is truncated to a long; the two bytes after it are
    // skipped.
    Date date = new Date((long)ScriptTagPayloadReader.readAmfDouble(data).doubleValue());
    data.skipBytes(2); // Skip 0x00 and 0x00
    return date;
  }

  public static HashMap<String, Object> readAmfEcmaArray(ParsableByteArray data) {
    // Uses the same capacity cap as strict arrays. Each entry is a key, a type byte and a value,
    // and no end marker is read here.
    int count = data.readUnsignedIntToInt();
    HashMap<String, Object> array = new HashMap<>(Math.min(count, data.bytesLeft()));
    for (int i = 0; i < count; ++i) {
      String key = ScriptTagPayloadReader.readAmfString(data);
      Object value = ScriptTagPayloadReader.readAmfData(data.readUnsignedByte(), data);
      if (value == null) continue;
      array.put(key, value);
    }
    return array;
  }

  private static HashMap<String, Object> readAmfObject(ParsableByteArray data) {
    HashMap<String, Object> array = new HashMap<>();
    while (true) {

      // The key is read before the type byte, so the closing entry's key is consumed and discarded
      // along with type 9.
      String key = ScriptTagPayloadReader.readAmfString(data);
      int type = data.readUnsignedByte();

      // Type 9 marks the end of the object.
      if (type == 9) {
        return array;
      }

      Object value2 = ScriptTagPayloadReader.readAmfData(type, data);
      if (value2 == null) continue;
      array.put(key, value2);
    }
  }

  public final boolean parseMetadata(long timeUs, ParsableByteArray data) {

    // Every path, including the successful one, returns false; callers read durationUs and the
    // keyframe arrays instead of the result.
    if (data.readUnsignedByte() != AMF_TYPE_STRING) return false;

    HashMap<String, Object> ecmaArray;
    if (!ONMETADATA_NAME.equals(ScriptTagPayloadReader.readAmfString(data))) return false;

    // Stops when the name ends the tag, before the next type byte would be read.
    if (data.bytesLeft() == 0) return false;

    if (data.readUnsignedByte() != AMF_TYPE_ECMA_ARRAY) return false;

    ecmaArray = ScriptTagPayloadReader.readAmfEcmaArray(data);

    Object durationValue = ecmaArray.get("duration");
    // Only a positive number replaces durationUs; 12.5 gives 12500000 us, while 0 or a missing
    // entry keeps the previous value.
    if (durationValue instanceof Double) {
      double durationSeconds = (Double) durationValue;
      if (durationSeconds > 0.0) {
        durationUs = (long) (durationSeconds * 1000000.0);
      }
    }

    Object keyframes = ecmaArray.get("keyframes");
    if (keyframes instanceof Map) {
      Map<String, Object> keyframeMap = (Map<String, Object>) keyframes;
      Object positions = keyframeMap.get("filepositions");
      Object times = keyframeMap.get("times");
      // For example, times [0.0, 2.0] with filepositions [13.0, 5000.0] give keyframesTimesUs [0,
      // 2000000] and keyframesFilePositions [13, 5000].
      if (positions instanceof List && times instanceof List) {
        List positionsList = (List<Object>) positions;
        List timesList = (List<Object>) times;
        // The array length follows the times list, and both lists are read index by index.
        int length = timesList.size();
        keyframesTimesUs = new long[length];
        keyframesFilePositions = new long[length];
        for (int index = 0; index < length; ++index) {
          Object time = timesList.get(index);
          Object filePosition = positionsList.get(index);
          if (time instanceof Double && filePosition instanceof Double) {
            keyframesTimesUs[index] = (long) ((Double)time * 1000000.0);
            keyframesFilePositions[index] = ((Double)filePosition).longValue();
          } else {
            // A single entry that is not a number discards every keyframe, so the seek map gets
            // empty arrays instead of a partial index.
            keyframesTimesUs = new long[0];
            keyframesFilePositions = new long[0];
            break;
          }
        }
      }
    }
    return false;
  }
}
