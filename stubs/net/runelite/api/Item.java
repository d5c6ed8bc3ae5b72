// Stand-in for the game client's inventory item: not the client itself; actions are recorded, not answered.
package net.runelite.api;

import gg.normetro.client.StandInClient;

import lombok.Value;

@Value
public class Item {

    int id;
    String name;

    public void interact(String action) {
        StandInClient.getRecorded().add("interact " + this);
    }

    public void useOn(Item target) {
        StandInClient.getRecorded().add("use " + this + " on " + target);
    }
}
