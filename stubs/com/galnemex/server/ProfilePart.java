// Stand-in for the app's own server: profiles, avatars, comments, credit and follows.
package com.galnemex.server;

public class ProfilePart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
