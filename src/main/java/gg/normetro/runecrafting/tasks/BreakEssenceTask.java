/*
 * Breaks essence blocks by using up to batchLimit inventory items with id ints[2], one after
 * another, on the first item with id ints[4]. This happens only while the shared
 * SquireZeahRunecrafter is running. It also needs PouchManager to report that the pouch count is
 * still below the remaining capacity. Both collaborators are injected, so the running flag and the
 * pouch count seen here are the ones PouchManager updates on its ticks.
 */
package gg.normetro.runecrafting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Breaking Essence Blocks")
public class BreakEssenceTask extends Task {
    private static int[] ints; static { initInts(); }
    private final PouchManager pouchManager;
    private final SquireZeahRunecrafter runecrafter;
    /**
     * Assigned in the second static block, which Java runs after the first one has filled ints.
     */
    private static final int batchLimit;

    static {
        batchLimit = ints[3];
    }

    @Inject
    public BreakEssenceTask(PouchManager pouchManager, SquireZeahRunecrafter runecrafter) {
        this.pouchManager = pouchManager;
        this.runecrafter = runecrafter;
    }

    @Override
    public boolean run() {
        // The same ints[0] result is returned for three cases: stopped, pouches full, or no blocks
        // present. Only an actual batch of uses returns the ints[1] result.
        if (runecrafter.isRunning() && !isPouchesFull()) {
            List<Item> blocks = getEssenceItems();
            if(blocks.isEmpty()) return ints[0] != 0;
            useItemsOnInventory(blocks);
            return ints[1] != 0;
        }

        return ints[0] != 0;
    }

    private void useItemsOnInventory(List<Item> blocks) {
        // Capping at the list size keeps blocks.get(j) in range. For example, with three blocks
        // and a larger batchLimit, only indexes 0 to 2 are used.
        int limit = Math.min(batchLimit, blocks.size());
        for (int j = ints[0]; isLessThan(j, limit); j++) {
            Item block = blocks.get(j);
            // The target is looked up again on each pass, so every block goes to whichever ints[4]
            // item is first at that moment.
            block.useOn(Inventory.getFirst(ints[4]));
        }
    }

    private List<Item> getEssenceItems() {
        return Inventory.getAll(ints[2]);
    }

    /**
     * Counts as full once the tracked pouch value is at least the capacity left after held pouches
     * are subtracted.
     */
    private boolean isPouchesFull() {
        return (isAtLeast(pouchManager.getPouches(), pouchManager.getRemainingCapacity()) ?
                ints[1]
                : ints[0]) != 0;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static void initInts() {
        ints = new int[5];
        ints[0] = (0x3A ^ 0x7F ^ (0x76 ^ 0x2B)) & (18 + 83 - 55 + 106 ^ 96 + 107 - 188 + 113 ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = ~0x4368 & 0x77EE;
        ints[3] = 0x9E ^ 0x90 ^ (6 ^ 0);
        ints[4] = -(~0x892 & 0x38B3) & (~0 & 0x36FB);
    }

}
