// Stand-in for the game client's players: not the client itself; the client's part places the local player.
package net.unethicalite.api.entities;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Player;

public class Players {

    @Getter @Setter private static Player local;
}
