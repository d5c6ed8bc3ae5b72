// Stand-in for the game client's world area: not the client itself.
package net.runelite.api.coords;

import lombok.AllArgsConstructor;

import net.runelite.api.Player;

@AllArgsConstructor
public class WorldArea {

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public boolean contains(Player player) {
        WorldPoint point = player.getWorldLocation();
        return point.getPlane() == plane
                && point.getX() >= x && point.getX() < x + width
                && point.getY() >= y && point.getY() < y + height;
    }
}
