/*
 * Wraps the socket factory of an SSLContext created for the configured protocol, so that each
 * socket it hands out has only that one protocol enabled, whether the socket is unconnected,
 * connected or layered over an existing socket. init builds the single instance under the class
 * lock, and getDefault calls init before returning it. The profile is therefore read on the first
 * successful init, and later profile changes do not reach the existing instance. Cipher suites
 * come from the delegate unchanged.
 */
package oracle.security.am.engines.common.identity.provider.impl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import oracle.security.am.admin.config.ConfigurationStoreFactory;
import oracle.security.am.admin.config.util.MapUtil;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.provider.util.IdentityProviderConstants;

/**
 * SSL sockets for ldaps:// connections, named in the JNDI property java.naming.ldap.factory.socket
 * (JNDI calls the static getDefault()). The protocol is read once from the server profile at
 * UIDPService/LDAP_SSL_PROTOCOL (default TLSv1.2); trust comes from the default SSLContext
 * set-up, that is the javax.net.ssl.trustStore system properties or the JDK's cacerts.
 */
public class IDSSSLSocketFactory extends SSLSocketFactory {
    private static final Logger LOGGER = OAMLogger.getLogger(Component.UIDP);
    private static final String DEFAULT_PROTOCOL = "TLSv1.2";

    /**
     * Null until init succeeds; a failed init leaves it null, so the next getDefault tries again.
     */
    private static volatile IDSSSLSocketFactory instance;

    private final SSLSocketFactory delegate;
    /**
     * A one-element array passed to every socket, so the handshake is limited to the configured
     * protocol rather than every protocol the context would otherwise enable.
     */
    private final String[] protocols;

    private IDSSSLSocketFactory(SSLSocketFactory delegate, String protocol) {
        this.delegate = delegate;
        this.protocols = new String[] { protocol };
    }

    /**
     * Prepares the SSL context once; later calls do nothing.
     */
    public static synchronized void init() {
        if (instance != null) {
            return;
        }
        MapUtil profile = new MapUtil(ConfigurationStoreFactory.getSingletonInstance()
            .getConfiguration(IdentityProviderConstants.CONFIG_PATH_GLOBAL_UIDP));
        String protocol = profile.getDefaultedStringValue(DEFAULT_PROTOCOL, new String[] {
            IdentityProviderConstants.UIDP_SERVICE, IdentityProviderConstants.IDSTORE_PARAM_SSL_PROTOCOL });
        try {
            // A protocol name the JDK does not know throws NoSuchAlgorithmException here, which
            // init turns into IllegalStateException for getDefault's caller.
            SSLContext context = SSLContext.getInstance(protocol);
            // The nulls select the default key managers, trust managers and random source.
            context.init(null, null, null);
            instance = new IDSSSLSocketFactory(context.getSocketFactory(), protocol);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot set up SSL with protocol " + protocol, e);
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("SSL socket factory ready with protocol " + protocol);
        }
    }

    public static SocketFactory getDefault() {
        init();
        return instance;
    }

    /**
     * Every createSocket overload goes through here. The cast holds because the delegate is an
     * SSLContext socket factory, and enabling protocols before the handshake is what makes the
     * restriction apply.
     */
    private Socket configure(Socket socket) {
        ((SSLSocket) socket).setEnabledProtocols(protocols);
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return configure(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an already connected plain socket s; autoClose decides whether
        // closing the SSL socket also closes s.
        return configure(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return configure(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException {
        return configure(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
