// Stand-in for the game client's price look-up: not the client itself; the client's part sets the price table.
package net.unethicalite.api.game;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

public class Prices {

    @Getter private static final Map<Integer, Integer> table = new HashMap<>();

    public static int getItemPrice(int id) {
        return table.getOrDefault(id, 0);
    }
}
