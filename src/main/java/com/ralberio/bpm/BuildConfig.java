package com.ralberio.bpm;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
