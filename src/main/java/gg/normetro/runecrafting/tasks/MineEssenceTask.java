/*
 * Runs one step of essence mining for each call while the runecrafter is running. run first checks
 * the blocking conditions in isBlocked; if none holds, it clicks the nearest matching rock or,
 * when none is usable, walks toward the mining spot or interacts with an altar object. A static
 * block builds the int table first, because the strings, points and areas are all derived from it.
 */
package gg.normetro.runecrafting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Essence Blocks")
public class MineEssenceTask extends Task {
    /**
     * Both are injected and used only to read state: whether the runecrafter is running, and the
     * pouch counts.
     */
    private final PouchManager pouchManager;
    private final SquireZeahRunecrafter runecrafter;

    @Inject
    public MineEssenceTask(PouchManager pouchManager, SquireZeahRunecrafter runecrafter) {
        this.pouchManager = pouchManager;
        this.runecrafter = runecrafter;
    }

    @Override
    public boolean run() {
        // Returns false without acting, so a blocked call has no side effects.
        if (isBlocked()) {
            return false;
        }

        performMining();
        return true;
    }

    // The task is skipped when any of these conditions holds
    private boolean isBlocked() {
        // The conditions are evaluated in order and stop at the first true one.
        return isNotRunning()
            || hasEssenceAtBloodAltar()
            || isInventoryFull()
            || isFullOfEssence();
    }

    private boolean isNotRunning() {
        return !runecrafter.isRunning();
    }

    private boolean hasEssenceAtBloodAltar() {
        // The inventory is checked only while the player stands inside bloodAltarArea; holding
        // either item id counts.
        return bloodAltarArea.contains(Players.getLocal())
            && (Inventory.contains(constants[2])
            || Inventory.contains(constants[3]));
    }

    private boolean isInventoryFull() {
        return Inventory.isFull();
    }

    private boolean isFullOfEssence() {
        return pouchManager.getPouches() == pouchManager.getRemainingCapacity()
            && Inventory.isFull();
    }

    private void performMining() {
        TileObject rock = findRock();
        if (rock != null) {
            interactWithRock(rock);
        } else {
            moveToMineArea();
        }
    }

    private TileObject findRock() {
        // Matches on the actual object id within 10 tiles of the player; the nearest match is used
        // only if it can be interacted with, and otherwise it counts as no rock.
        TileObject rock = TileObjects.getNearest(obj ->
            obj.getActualId() == constants[7]
                && obj.distanceTo(Players.getLocal().getWorldLocation()) <= constants[8]);

        return rock != null && Reachable.isInteractable(rock) ? rock : null;
    }

    private void interactWithRock(TileObject rock) {
        // Animation -1 is RuneLite's idle value, so the rock is not clicked again while an
        // animation is playing.
        if (Players.getLocal().getAnimation() == constants[4]) {
            rock.interact(strings[0]);
        }
    }

    private void moveToMineArea() {
        // For example, a player 25 tiles from mineSpot who is inside interactArea uses the altar;
        // otherwise the player walks to mineSpot.
        if (isFarFromMineSpot() && interactArea.contains(Players.getLocal())) {
            interactAltar();
        } else {
            Movement.walkTo(mineSpot);
        }
    }

    private boolean isFarFromMineSpot() {
        // The comparison is strict, so a player exactly 20 tiles away counts as near.
        return mineSpot.distanceTo(Players.getLocal().getWorldLocation()) > constants[5];
    }

    private void interactAltar() {
        TileObject altar = TileObjects.getNearest(constants[6]);
        if (altar != null) {
            altar.interact(strings[1]);
        } else {
            // When no altar object is loaded, the player walks to altarSpot, which has mineSpot's
            // x but y 3875 instead of 3852.
            Movement.walkTo(altarSpot);
        }
    }

    /**
     * Assigned only in the static block, after the int table exists.
     */
    private static final WorldPoint mineSpot;
    private static final WorldPoint altarSpot;
    private static final WorldArea bloodAltarArea;
    private static final WorldArea interactArea;

    private static void initConstants() {
        // Holds 21 entries, indexed 0 through 20, which the rest of the class reads by position.
        constants = new int[21];

        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 7938;
        constants[3] = 13446;
        constants[4] = -1;
        constants[5] = 20;
        constants[6] = 34741;
        constants[7] = 8975;
        constants[8] = 10;
        constants[9] = 1761;
        constants[10] = 3852;
        constants[11] = 3875;
        constants[12] = 1710;
        constants[13] = 3821;
        constants[14] = 18;
        constants[15] = 17;
        constants[16] = 1708;
        constants[17] = 3871;
        constants[18] = 55;
        constants[19] = 2;
        constants[20] = 8;
    }

    private static void initStrings() {
        // The array size comes from constants[19], which is 2; entry 0 is the rock interaction and
        // entry 1 is the altar interaction, so this must run after initConstants.
        strings = new String[constants[19]];

        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = desDecrypt("", "");
    }

    private static int[] constants;

    private static String[] strings;

    // Decodes a Base64 string whose characters are XORed with the key
    private static String xorDecode(String input, String k) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] key = k.toCharArray();
        int j = constants[0];
        char[] charInput = input.toCharArray();
        for (int i = constants[0], l = charInput.length; i < l; i++) {
            char c = charInput[i];
            // The key index wraps around with modulo; with a three-character key, the fourth
            // character uses key[0] again.
            sb.append((char) (c ^ key[j % key.length]));
            j++;
        }

        return String.valueOf(sb);
    }

    // Decrypts a Base64 DES string with a key taken from the digest of k
    private static String desDecrypt(String i, String k) {
        try {
            // The digest is cut to constants[20] bytes, which is 8, the key length that DES takes.
            SecretKeySpec spec = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), constants[20]
                    ), ""
                + "D"
                + "E"
                + "S");
            Cipher cipher = Cipher.getInstance(""
                + "D"
                + "E"
                + "S");
            // Mode 2 is Cipher.DECRYPT_MODE; any exception is printed and the method returns null.
            cipher.init(constants[19], spec);
            return new String(cipher.doFinal(
                Base64.getDecoder().decode(i.getBytes(StandardCharsets.UTF_8))
            ), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    static {
        // The table must be filled first, because initStrings and every field assignment below
        // read it.
        MineEssenceTask.initConstants();
        MineEssenceTask.initStrings();
        mineSpot = new WorldPoint(constants[9], constants[10], constants[0]);
        altarSpot = new WorldPoint(constants[9], constants[11], constants[0]);
        // Each WorldArea takes x, y, width, height and plane; this one covers an 18 by 17 tile
        // area starting at 1710, 3821 on plane 0.
        bloodAltarArea = new WorldArea(constants[12], constants[13], constants[14], constants[15], constants[0]);
        interactArea = new WorldArea(constants[16], constants[17], constants[18], constants[15], constants[0]);
    }
}
