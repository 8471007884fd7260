// Stand-in for the app's own server: messages, unread counts and the IM token.
package com.galnemex.server;

public class MessagePart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
