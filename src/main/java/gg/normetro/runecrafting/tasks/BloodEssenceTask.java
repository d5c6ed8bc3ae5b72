/*
 * Activates an item in the inventory. The item is the one with id ints[3], and the action used is
 * named by strings[ints[0]]. It does this only when the inventory has a free slot, lacks the item
 * with id ints[2] and still holds an ints[3] item. All ids, indexes, sizes and boolean results are
 * read from the static ints table.
 */
package gg.normetro.runecrafting.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Activating Blood Essence")
public class BloodEssenceTask extends Task {
    /**
     * initInts must run before initStrings, because initStrings takes its array size and slot
     * index from ints.
     */
    private static int[] ints; private static String[] strings; static { initInts(); initStrings(); }

    @Override
    public boolean run() {
        // Any one of these three guards ends the tick without acting and returns the flag stored
        // in ints[0]. Reaching the interaction returns the ints[1] flag instead.
        if(Inventory.isFull()
                || Inventory.contains(ints[2])
                || !Inventory.contains(ints[3])
        ) return ints[0] != 0;

        Inventory.getFirst(ints[3]).interact(strings[ints[0]]);
        return ints[1] != 0;
    }

    private static void initStrings() {
        strings = new String[ints[1]];
        strings[ints[0]] = desDecrypt("", "");
    }

    /**
     * Hashes the key with the named digest and keeps its first ints[4] bytes as a DES key. It
     * initialises the cipher in mode ints[5], then Base64-decodes the data and runs it through the
     * cipher as UTF-8.
     */
    private static String desDecrypt(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), ints[4]), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(ints[5], sk);
            return new String(c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure it prints the trace and yields null, so the stored action name can be
            // null.
            e.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        ints = new int[6];
        ints[0] = (0x5F ^ 0x17 ^ (0xDB ^ 0xB4)) & (92 + 30 - 35 + 80 ^ 24 + 32 - 45 + 117 ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = ~0x886 & 0x6F9E;
        ints[3] = ~0x800 & 0x6F16;
        ints[4] = 0x2B ^ 0x23;
        ints[5] = "  ".length();
    }

}
