// Stand-in for the game client's world object: not the client itself; actions are recorded, not answered.
package net.runelite.api;

import gg.normetro.client.StandInClient;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
public class TileObject {

    int id;
    int actualId;
    WorldPoint worldLocation;

    public int distanceTo(WorldPoint point) {
        return worldLocation.distanceTo(point);
    }

    public void interact(String action) {
        StandInClient.getRecorded().add("interact " + this);
    }
}
