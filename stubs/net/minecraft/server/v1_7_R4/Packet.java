// Stand-in for the Minecraft 1.7.10 server internals (v1_7_R4): a packet to a client.
package net.minecraft.server.v1_7_R4;

public class Packet {
}
