package com.melnovio.cherosdk.tool;

/**
 * Marker for classes whose names and members must stay as they are.
 */
public interface ChNoProguard {
}
