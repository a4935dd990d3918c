/*
 * A single-method contract that the Unity-facing activity implements.
 */
package com.lorralio.unity.sdk;

/**
 * What the Unity-facing activity offers beside its methods called by name.
 */
public interface IContext {
	void destroy();
}
