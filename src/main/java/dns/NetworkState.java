/*
 * Mutable per-network record of DNS servers and an expiry time in milliseconds, where 0 means it
 * never expires.
 */
package dns;

import java.util.List;

public final class NetworkState {
    public List dnsServers;
    public long expiresAt;
}
