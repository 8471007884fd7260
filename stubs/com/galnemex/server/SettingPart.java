// Stand-in for the app's own server: feedback, web pages and location uploads.
package com.galnemex.server;

public class SettingPart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
