// Stand-in for the app's own server: the older client's *.htm paths.
// None are registered here: the screens of the route and home jobs (J09, J31) that call the older
// client (frame.netapi.NetHTTPClient) are started only from the older home screens, which nothing
// in the program opens; the program's own route screens use the current client (OrderPart).
package com.galnemex.server;

public class OldPart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
