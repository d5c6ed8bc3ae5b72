package gg.normetro.runecrafting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Creating Dark Essence")
public class CreateDarkEssenceTask extends Task {

    private final SquireZeahRunecrafter runecrafter;
    private static final WorldPoint altarPoint;
    private static final int maxDistance;




    @Override
    public boolean run() {
        if (!runecrafter.isRunning() || !hasFullInventoryItem()) return constantPool[0] != 0;
        interactWithAltar();
        return constantPool[1] != 0;

    }

    private static void interactWithAltar() {
        TileObject altar = findNearbyAltar();

        if (isNotNull(altar)) {

            altar.interact(stringPool[constantPool[0]]);
        }
        else {
            walkToAltar();
        }

    }

    private static TileObject findNearbyAltar() {
        return TileObjects.getNearest(t ->
                (isLessOrEqual(t.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), maxDistance) && isEqual(t.getId(), constantPool[4]))
        );
    }

    private static void walkToAltar() {
        if (Movement.shouldWalk()) Movement.walkTo(altarPoint);
    }

    private boolean hasFullInventoryItem() {
        return Inventory.isFull() &&
                Inventory.contains(constantPool[2]);
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    @Inject
    public CreateDarkEssenceTask(SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

    /*
    INT CONSTANTS
    0 = false
    1 = true
    2 = item id
    3 = max distance to the altar
    4 = altar object id
    5 = altarPoint x
    6 = altarPoint y
    7 = Cipher decrypt mode
     */
    private static int[] constantPool;

    private static void initIntConstants() {
        constantPool = new int[8];
        constantPool[0] = 0;
        constantPool[1] = '\u0001';
        constantPool[2] = 13445;
        constantPool[3] = 5;
        constantPool[4] = 27979;
        constantPool[5] = 1718;
        constantPool[6] = 3882;
        constantPool[7] = '\u0002';
    }

    /*
    String constants
    0 = interaction action
     */
    private static String[] stringPool;

    private static void initStringPool() {
        stringPool = new String[constantPool[1]];
        stringPool[constantPool[0]] = decryptBlowfish("f3nNsZdnKyhiFPeOuaTlZg==", "sBxOa");
    }

    private static String decryptBlowfish(String ciphertext, String key) {
        String decryptedText = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "Blowfish");
            Cipher decipher = Cipher.getInstance("Blowfish");
            decipher.init(constantPool[7], keySpec);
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
        maxDistance = constantPool[3];
        altarPoint = new WorldPoint(constantPool[5], constantPool[6], constantPool[0]);
    }



}
