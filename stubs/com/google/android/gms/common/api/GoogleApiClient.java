// Stand-in for Google Play Games services (not served here): no sign-in service; the client keeps what is sent to it.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Connects at once. It keeps the achievements unlocked and the scores submitted through it, in
 * place of the games service.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public final Set<String> unlockedAchievements = new LinkedHashSet<String>();
	public final Map<String, ArrayList<Long>> leaderboardScores = new HashMap<String, ArrayList<Long>>();

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	private GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		callbacks.onConnected(null);
	}

	public boolean isConnected() {
		return connected;
	}

	public static class Builder {
		private final ConnectionCallbacks callbacks;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder setGravityForPopups(int gravity) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}
	}
}
