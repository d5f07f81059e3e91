// Stand-in marker type (androidx.versionedparcelable.ParcelTag) that selects a handler constructor.
package androidx.versionedparcelable;

public abstract class ParcelTag {}
