// Stand-in for Google Play Games services (not served here): no sign-in service; the client keeps what is sent to it.
package com.google.android.gms.common.api;

/** A scope a client asks for. */
public final class Scope {

	public Scope(String uri) {
	}
}
