// Stand-in for the game client's path checks: not the client itself; it has no collision map, so every object is in reach.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;

public class Reachable {

    public static boolean isInteractable(TileObject object) {
        return true;
    }
}
