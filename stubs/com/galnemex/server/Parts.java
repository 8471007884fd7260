// Stand-in for the app's own server: the list of its parts, one per area.
package com.galnemex.server;

import java.util.Arrays;
import java.util.List;

class Parts {
	static List<ShareServer.Part> all() {
		return Arrays.<ShareServer.Part>asList(new StartPart(), new UserPart(), new OrderPart(), new DriverPart(),
				new PayPart(), new MessagePart(), new ProfilePart(), new WalletPart(), new AuthPart(),
				new SettingPart());
	}
}
