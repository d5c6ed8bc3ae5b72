// Stand-in for the game client's walking: not the client itself; a walk is recorded and the player stays where the client's part put it.
package net.unethicalite.api.movement;

import gg.normetro.client.StandInClient;

import net.runelite.api.coords.WorldPoint;

public class Movement {

    public static void walkTo(WorldPoint destination) {
        StandInClient.getRecorded().add("walk to " + destination);
    }

    // The stand-in player never moves, so it is always ready for the next walk
    public static boolean shouldWalk() {
        return true;
    }
}
