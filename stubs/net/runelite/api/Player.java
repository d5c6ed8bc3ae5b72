// Stand-in for the game client's player: not the client itself.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

@Getter
@AllArgsConstructor
public class Player {

    private WorldPoint worldLocation;
    private int animation;
}
