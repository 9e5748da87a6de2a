package com.lordatra.dexpack;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 
 * A layered socket factory that creates SSL sockets from a lazily created SSLContext
 * using the platform's default trust managers.
 *
 */
public class TlsSocketFactory implements LayeredSocketFactory {

    private static int charBase = 2071575159;
    private static int lengthBias = 2;
    private static short[] shortTable;
    private static byte[] byteTable = {1, 7, -8};
    private static int indexBias = 104720963;
    private SSLContext sslContext = null;

    private static SSLContext createSslContext() throws IOException {
        try {
            SSLContext ctx;
            ctx = SSLContext.getInstance(decode(-2071575075, -3, -104720963, (short) 0, (byte) 0).intern());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            ctx.init(null, tmf.getTrustManagers(), null);
            return ctx;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    // Rebuilds an encoded string: the first char comes from charStart, each further char adds a table delta.
    private static String decode(int charStart, int lengthOffset, int indexStart, short delta, byte mask) {
        StringBuilder builder = new StringBuilder();
        int bias = lengthBias;
        int length = lengthOffset + bias;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                length = (byte) (bytes[indexBias + indexStart] + bias);
            } else {
                length = (short) (shortTable[indexBias + indexStart] + bias);
            }
        }
        if (length > 0) {
            int index = indexStart + length - 2 + indexBias + (lengthFromTable ? 1 : 0);
            char c = (char) (charStart + charBase);
            builder.append(c);
            for (int n = 1; n < length; n++) {
                byte[] bytes = byteTable;
                int nextIndex;
                short step;
                if (bytes != null) {
                    nextIndex = index - 1;
                    step = (byte) (bytes[index] + delta);
                } else {
                    short[] shorts = shortTable;
                    nextIndex = index - 1;
                    step = (short) (shorts[index] + delta);
                }
                c += step ^ mask;
                index = nextIndex;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {

        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout   = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        SSLSocket sslsock = (SSLSocket)((sock != null) ? sock : createSocket());

        if ((localAddress != null) || (localPort > 0)) {

            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"

            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        return sslsock;
    }

    @Override
    public Socket createSocket() throws IOException {
        if ( sslContext == null ) {
            sslContext = TlsSocketFactory.createSslContext();
        }
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public boolean equals(Object o) {
        return (o != null && o.getClass().equals(TlsSocketFactory.class));
    }
    
    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public boolean isSecure(Socket s) throws IllegalArgumentException {
        return true;
    }

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException {
        if ( sslContext == null ) {
            sslContext = TlsSocketFactory.createSslContext();
        }
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
