/*
 * Proxy selector that sends every request direct. Each non-null URI gets a list holding only
 * Proxy.NO_PROXY, a null URI is rejected, and failure reports are ignored.
 */
package net.rallaro;

import lists.ListFactory;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class DirectProxySelector extends ProxySelector {
	/**
	 * One shared instance; it holds no state.
	 */
	public static final DirectProxySelector instance = new DirectProxySelector();

	@Override
	public List select(URI uri) {
		if (uri == null) {
			throw new IllegalArgumentException("uri must not be null");
		}
		return ListFactory.listOf(Proxy.NO_PROXY);
	}

	@Override
	public void connectFailed(URI uri, SocketAddress socketAddress, IOException ex) {
	}
}
