/*
 * Keeps a pouch count for the runecrafter and is driven by tick(). Without item ints[2] in the
 * inventory, tick ends the cycle: it sets the running flag and resets the count. If the sprite
 * dialog is open, the number in its text becomes the count. Otherwise tick triggers the action
 * strings[ints[1]] on that item, which can bring up the dialog on a later tick.
 * getRemainingCapacity subtracts 4 for each recognised pouch held from countPouches, and
 * BreakEssenceTask compares that result with the count. Being a Guice singleton, one count and one
 * runecrafter reference are shared by every consumer.
 */
package gg.normetro.runecrafting.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class PouchManager {
    /**
     * The order matters: ints first, then strings indexed by ints, then the blank finals copied
     * out of ints. These finals are declared below but may still be assigned here, inside a static
     * initializer.
     */
    private static final int pouchCapacity; private static int[] ints; private static String[] strings; static {initInts(); initStrings(); pouchCapacity = ints[3]; countPouches = ints[5]; essenceItemId = ints[10];
    }
    private static final int countPouches;
    @Getter
    @Setter
    private int pouches;
    private final SquireZeahRunecrafter runecrafter;
    private static final int essenceItemId;

    @Inject
    public PouchManager(SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

    public void tick() {
        // The item check comes first, so a missing item ends the cycle even when a dialog is
        // showing.
        if (!Inventory.contains(ints[2])) {
            completeCycle();
        } else if (isDialogOpen()) {
            onDialogText(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT).getText());
        } else {
            interactWithEssence();
        }
    }

    private void completeCycle() {
        runecrafter.setRunning(ints[0] != 0);
        setPouches(ints[1]);
    }

    private void interactWithEssence() {
        Inventory.getFirst(ints[2]).interact(strings[ints[1]]);
    }

    private boolean isDialogOpen() {
        return (isNotNull(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT)) ? ints[0] : ints[1]) != 0;
    }

    /**
     * A null text, a non-numeric piece or a missing separator (ArrayIndexOutOfBounds) all set the
     * count to the ints[3] fallback. The running flag is left unchanged in those cases.
     */
    public void onDialogText(String text) {
        if (isNull(text)) {
            setPouches(ints[3]);
            return;
        }
        try {
            setPouches(parseCount(text));
            // The running flag is set only after a count parses successfully.
            runecrafter.setRunning(ints[0] != 0);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            setPouches(ints[3]);
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private int parseCount(String text) {
        // String.split treats both separators as regular expressions. It takes piece ints[1] of
        // the first split, then piece ints[0] of that piece's split, and parses the result as an
        // int.
        return Integer.parseInt(text.split(strings[ints[0]])[ints[1]].split(strings[ints[4]])[ints[0]]);
    }

    public int getRemainingCapacity() {
        int usedCapacity = countHeldPouches();
        // The result shrinks by 4 for each matched pouch. It runs from countPouches minus ints[1]
        // with none held, down to 16 less than that with all four held.
        return countPouches - usedCapacity;
    }

    // Each held pouch adds 4 to the count
    private int countHeldPouches() {
        int count = ints[1];
        if (Inventory.contains(ints[6])) count += 4;
        // This pouch is matched by a name containing strings[ints[9]], not by item id. Any item
        // whose name contains that text adds 4.
        if (Inventory.contains(p -> p.getName().contains(strings[ints[9]]))) count += 4;
        if (Inventory.contains(ints[7])) count += 4;
        if (Inventory.contains(ints[8])) count += 4;
        return count;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initStrings() {
        strings = new String[ints[10]];
        strings[ints[1]] = desDecrypt("", "");
        strings[ints[0]] = desDecrypt("", "");
        strings[ints[4]] = xorDecode("", "");
        strings[ints[9]] = desDecrypt("", "");
    }

    private static String desDecrypt(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // Works like the string decoder in BloodEssenceTask, with a key length of ints[11] and
            // cipher mode ints[4]. It prints the trace and returns null on failure.
            SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(ints[4], sk);
            return new String(c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the data, then XORs it with the repeated key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder dec = new StringBuilder();
        char[] keys = key.toCharArray();
        // Both the key position q and the data index start at ints[1], so data and key advance
        // together from the same offset.
        int q = ints[1];
        char[] chars = data.toCharArray();
        for (int index = ints[1], x = chars.length; isLessThan(index, x); index++) {
            dec.append((char) (chars[index] ^ keys[q % keys.length]));
            q++;
        }
        return String.valueOf(dec);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initInts() {
        ints = new int[12];
        ints[0] = " ".length();
        ints[1] = (0xCB ^ 0x9B) & ~(0xF3 ^ 0xA3);
        ints[2] = ~0x60C4 & 0x7FC6;
        ints[3] = -(0x8C ^ 0x89);
        ints[4] = "  ".length();
        ints[5] = 9 ^ 0x65;
        ints[6] = ~0x5448 & 0x567D;
        ints[7] = -(~0x4E04 & 0x5ECE) & (~0 & 0x77DF);
        ints[8] = ~0x87 & 0x679F;
        ints[9] = "   ".length();
        ints[10] = 0xBD ^ 0xB9;
        ints[11] = 0x42 ^ 0x4A;
    }

}
