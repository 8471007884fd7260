// Stand-in for the app's own server: passenger ID and driver authentication records.
package com.galnemex.server;

public class AuthPart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
