// Stand-in for the game client's overlay places: not the client itself.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
