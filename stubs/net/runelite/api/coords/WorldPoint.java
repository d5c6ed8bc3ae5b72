// Stand-in for the game client's world tile: not the client itself.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint {

    int x;
    int y;
    int plane;

    // Tiles apart, the larger of the two axes; another plane is out of reach
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }
}
