// Stand-in for the game client's world objects: not the client itself; the client's part places them.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;

import net.runelite.api.TileObject;

public class TileObjects {

    @Getter private static final List<TileObject> objects = new ArrayList<>();

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }

    // The matching object nearest to the local player
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return objects.stream()
                .filter(filter)
                .min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }
}
