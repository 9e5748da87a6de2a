/*
 * SSL socket factory that wraps the platform default TLS factory. On Android up to KitKat, it adds
 * TLSv1.1 and TLSv1.2 to each new SSL socket's enabled protocols when the socket supports them.
 * Every createSocket overload forwards to the delegate and passes the result through enableTls12.
 * Cipher suite queries go straight to the delegate. On later versions, and for sockets that are
 * not SSL sockets, the socket is returned unchanged.
 */
package tls;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory
{
    public SSLSocketFactory delegate;

    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the default key managers, trust managers and random
        // source.
        context.init(null, null, null);
        this.delegate = context.getSocketFactory();
    }

    public final Socket enableTls12(Socket socket)
    {
        if (socket instanceof SSLSocket && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            SSLSocket sslSocket = (SSLSocket) socket;

            // The set keeps every protocol already enabled and ignores duplicates. Example:
            // enabled {TLSv1} and supported {SSLv3, TLSv1, TLSv1.1, TLSv1.2} become {TLSv1,
            // TLSv1.1, TLSv1.2}; SSLv3 is not added, because only the two newer names match.
            HashSet<String> enabledProtocols = new HashSet<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            String[] supportedProtocols = sslSocket.getSupportedProtocols();
            for (String protocol : supportedProtocols) {
                if (protocol.equals("TLSv1.1") || protocol.equals("TLSv1.2")) {
                    enabledProtocols.add(protocol);
                }
            }

            // This replaces the socket's whole protocol list, so the existing entries must already
            // be in the set.
            sslSocket.setEnabledProtocols(enabledProtocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is still unconnected, so the protocol change is in place before any
        // handshake.
        Socket socket = delegate.createSocket();

        return enableTls12(socket);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s. The same protocol adjustment applies to the
        // wrapping socket that is returned.
        Socket socket = delegate.createSocket(s, host, port, autoClose);

        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);

        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);

        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);

        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);

        return enableTls12(socket);
    }
}
