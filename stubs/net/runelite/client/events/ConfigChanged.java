// Stand-in for the game client's settings event: not the client itself.
package net.runelite.client.events;

public class ConfigChanged {
}
