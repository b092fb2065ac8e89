/*
 * Single-method callback interface: implementors supply doResultCallback, which takes no arguments
 * and returns nothing.
 */
package com.welledor.speedread.util;

public interface ResultCallbackI {
    public void doResultCallback();
}
