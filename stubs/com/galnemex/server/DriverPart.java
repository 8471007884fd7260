// Stand-in for the app's own server: the driver side: open requests by distance, grabbing, driver order lists, common routes and push times.
package com.galnemex.server;

public class DriverPart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
