package com.github.sunnysuperman.pimsdk;

/** Stand-in for pimsdk's Packet: what the IM connection hands to PimClientOptions.onPacket. */
public abstract class Packet {
}
