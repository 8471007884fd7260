// Stand-in for the app's own server: order actions (cancel, agree, remind, review, complain, bargain) and payment.
package com.galnemex.server;

public class PayPart implements ShareServer.Part {

	@Override
	public void register(ShareServer server) {
	}
}
