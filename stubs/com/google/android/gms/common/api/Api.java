// Stand-in for Google Play Games services (not served here): no sign-in service; the client keeps what is sent to it.
package com.google.android.gms.common.api;

/** An API a client is built with. */
public final class Api {
}
