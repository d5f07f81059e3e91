// Stand-in marker type (androidx.versionedparcelable.a_2) that selects a click listener constructor.
package androidx.versionedparcelable;

public abstract class a_2 {}
