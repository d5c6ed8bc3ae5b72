// Stand-in for the game client's inventory: not the client itself; the client's part sets what it holds.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.Getter;

import net.runelite.api.Item;

public class Inventory {

    @Getter private static final List<Item> items = new ArrayList<>();

    public static boolean isFull() {
        return items.size() >= 28;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(Predicate<Item> filter) {
        return items.stream().anyMatch(filter);
    }

    public static Item getFirst(int... ids) {
        List<Item> all = getAll(ids);
        return all.isEmpty() ? null : all.get(0);
    }

    public static List<Item> getAll(int... ids) {
        return items.stream().filter(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId())).collect(Collectors.toList());
    }
}
