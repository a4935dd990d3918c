/*
 * An empty marker interface with no methods to implement.
 */
package com.dalterio.msdk.interfaces;

public interface MsdkCallback {
}
