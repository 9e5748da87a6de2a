package com.lordatra.dexpack;

import java.nio.channels.SocketChannel;

/**
 * Holds a socket channel together with a closed flag
 *
 */
public final class ChannelHolder {

	public SocketChannel channel;
	public boolean closed = false;
	
	public ChannelHolder() {
		
	}
}
