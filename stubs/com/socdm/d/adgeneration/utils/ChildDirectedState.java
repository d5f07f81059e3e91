// Stand-in for the ADG SDK child-directed setting (com.socdm.d.adgeneration.utils.ChildDirectedState).
package com.socdm.d.adgeneration.utils;

public enum ChildDirectedState { TRUE, FALSE }
