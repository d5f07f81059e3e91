// Stand-in for an ADG SDK string helper (com.socdm.d.adgeneration.a_2): starts a StringBuilder.
package com.socdm.d.adgeneration;

public final class a_2 {
    public static StringBuilder a(String s) { return new StringBuilder(s); }
}
