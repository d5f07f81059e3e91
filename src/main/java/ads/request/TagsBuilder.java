/*
 * Wraps a TagsBuilderState to read and write the stringTags map of the TagsMessage being built.
 * Reads return an unmodifiable view. Writes first replace a map whose c flag is false with the
 * copy from map.c(), then put the entry into the map the message now holds.
 */
package ads.request;

import java.util.Collections;
import java.util.Map;

public final class TagsBuilder {
    public final TagsBuilderState builder;

    public TagsBuilder(TagsBuilderState builder) {
        this.builder = builder;
    }

    public final z4.b_2 getStringTags() {
        // The map is wrapped twice in Collections.unmodifiableMap; callers get a read-only view of
        // the current stringTags.
        Map map = Collections.unmodifiableMap(Collections.unmodifiableMap(((TagsMessage) builder.d).stringTags));
        z3.p0.f(map, "_builder.getStringTagsMap()");
        return new z4.b_2(map);
    }

    public final void putStringTag(z4.b_2 tags, String key, String value) {
        // Only value is passed to z3.p0.g; key goes straight to put without going through it.
        z3.p0.g(value, "value");
        TagsBuilderState builder = this.builder;
        // d() runs before the d field is read and cast to TagsMessage, and that order must stay as
        // it is.
        builder.d();
        TagsMessage message = (TagsMessage) builder.d;
        y4.w0_2 map = message.stringTags;
        // Copy the map first if it is not mutable yet
        if (!map.c) {
            message.stringTags = map.c();
        }
        // This writes through message.stringTags, not the local map, so the entry goes into the
        // copy when one was just made.
        message.stringTags.put(key, value);
    }

}
