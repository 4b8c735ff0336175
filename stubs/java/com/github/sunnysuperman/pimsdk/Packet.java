/* Stand-in for pimsdk's Packet: what the IM connection hands to PimClientOptions.onPacket. */
package com.github.sunnysuperman.pimsdk;

public abstract class Packet {
}
