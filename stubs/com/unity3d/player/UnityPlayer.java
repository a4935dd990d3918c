package com.unity3d.player;

/**
 * Stand-in for Unity's player (Unity is not rebuilt here): each message to Unity is printed as one
 * line to standard output.
 */
public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
