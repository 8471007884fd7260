// Stand-in for the app's own server: the older client's *.htm paths.
package com.galnemex.server;

public class OldPart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
