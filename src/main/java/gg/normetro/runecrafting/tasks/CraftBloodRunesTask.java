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

@TaskDesc(name = "Crafting Blood Runes")
public class CraftBloodRunesTask extends Task {

    private final PouchManager pouchManager;
    private final SquireZeahRunecrafter runecrafter;
    private static final WorldPoint altarPoint;
    private static final WorldArea altarArea;

    @Override
    public boolean run() {
        if (!runecrafter.isRunning()
                || isStalled()) return false;

        TileObject altar = findAltar();

        if (isNotNull(altar)) {
            interactWith(altar);
        } else {
            walkToAltar();
        }

        return true;


    }

    private TileObject findAltar() {
        TileObject altar = TileObjects.getNearest(new int[]{constantPool[5]});
        return (isNotNull(altar) && Reachable.isInteractable(altar))
                ? altar
                : null;
    }

    private void walkToAltar() {
        Movement.walkTo(altarPoint);
    }

    private void interactWith(TileObject altar) {
        altar.interact(stringPool[0]);
    }
    private boolean isStalled() {
        return !canCraftRunes() && !isInCraftingArea();
    }
    private boolean isInCraftingArea() {
        return altarArea.contains(Players.getLocal()) &&
                !Inventory.contains(new int[]{constantPool[3]}) &&
                Inventory.contains(new int[]{constantPool[4]});
    }

    private boolean canCraftRunes() {
        return !Inventory.contains(new int[]{constantPool[2]}) &&
                isEqual(pouchManager.getRemainingCapacity(), pouchManager.getPouches()) &&
                Inventory.isFull();
    }
    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    @Inject
    public CraftBloodRunesTask(PouchManager pouchManager, SquireZeahRunecrafter runecrafter) {
        this.pouchManager = pouchManager;
        this.runecrafter = runecrafter;
    }




    /*
    INT CONSTANTS
    0 = false
    1 = true
    2 = item id
    3 = item id
    4 = item id
    5 = altar object id
    6 = altarArea x
    7 = altarArea y
    8 = altarArea width
    9 = altarArea height
    10 = altarPoint x
    11 = altarPoint y
    12 = DES key length
    13 = Cipher decrypt mode
     */
    private static int[] constantPool;

    private static void initIntConstants() {
        constantPool = new int[14];
        constantPool[0] = 0;
        constantPool[1] = '\u0001';
        constantPool[2] = 13445;
        constantPool[3] = 13446;
        constantPool[4] = 7938;
        constantPool[5] = 27978;
        constantPool[6] = 1710;
        constantPool[7] = 3821;
        constantPool[8] = 18;
        constantPool[9] = 17;
        constantPool[10] = 1719;
        constantPool[11] = 3828;
        constantPool[12] = 8;
        constantPool[13] = '\u0002';
    }

    /*
    String constants
    0 = interaction action
     */
    private static String[] stringPool;

    private static void initStringPool() {
        stringPool = new String[constantPool[1]];
        stringPool[constantPool[0]] = decryptDes("bdEld8MLphg=", "naAOX");
    }

    private static String decryptDes(String ciphertext, String key) {
        String decryptedText = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digestOfPassword, constantPool[12]), "DES");
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(constantPool[13], keySpec);
            byte[] plainText = decipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            decryptedText = new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception x) {
            x.printStackTrace();
        }
        return decryptedText;
    }

    static {

        initIntConstants();
        initStringPool();

        altarArea = new WorldArea(constantPool[6],constantPool[7],constantPool[8],constantPool[9]
                , constantPool[0]);
        altarPoint = new WorldPoint(constantPool[10], constantPool[11], constantPool[0]);


    }
}
