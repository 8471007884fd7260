// Stand-in for the app's own server: the list of its parts, one per area.
package com.galnemex.server;

import java.util.Arrays;
import java.util.List;

class Parts {
	static List<ShareServer.Part> all() {
		return Arrays.<ShareServer.Part>asList(new StartPart(), new UserPart());
	}
}
