/*
 * Calls pouchManager.tick() and returns true while the pouch count equals -1, and returns false
 * without touching the manager once it holds any other value.
 */
package gg.normetro.runecrafting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

/*
 * Initialization
 *
 * Runs only while the pouch count is still unset (-1).
 */


@TaskDesc(name = "Initialization")
public class InitializationTask extends Task {

    private final PouchManager pouchManager;

    @Override
    public boolean run() {
        // Any count other than -1 returns false, since constantPool[1] is 0.
        if (isNotEqual(pouchManager.getPouches(), constantPool[0])) return constantPool[1] != 0;

        pouchManager.tick();

        return constantPool[2] != 0;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    @Inject
    public InitializationTask(PouchManager pouchManager) {
        this.pouchManager = pouchManager;
    }

    /*
    INT CONSTANTS
    0 = -1 (pouches)
    1 = false
    2 = true

     */

    private static int[] constantPool;

    private static void initIntConstants() {
        constantPool = new int[3];
        constantPool[0] = -1;
        constantPool[1] = 0;
        // ' ' is 0x20 and '!' is 0x21, so XOR gives 1, which run reads as true.
        constantPool[2] = ' '  ^ '!';
    }
    static {
        // Fills constantPool when the class loads, before run can read it.
        initIntConstants();
    }
}
