// Stand-in for the app's own server: balance, account flows, bank cards, withdraw and coupons.
package com.galnemex.server;

public class WalletPart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
