/*
 * Draws a bottom-left panel showing elapsed time, the current task, the rune count and the total
 * value, the last two each followed by a per-hour estimate. The labels and the two format patterns
 * come from a static array filled once at class load by three helpers: Base64 followed by a
 * cycling XOR, or cipher decryption with a key taken from a message digest. render reads the
 * plugin's start time and counters on each call, and estimateHourly scales a count by the time
 * elapsed since that start.
 */
package gg.normetro.runecrafting.overlay;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import gg.normetro.runecrafting.tasks.PouchManager;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public

class RunecrafterInfoBox extends OverlayPanel

{

    // Labels and format strings, decoded once when the class loads
    private static String[] texts;

    static {
        // Seven slots, all used by render: 0 is the title, 1 to 4 are row labels, and 5 and 6 are
        // format patterns for the value row.
        texts = new String[7];
        texts[0] = xorDecrypt("", "");
        texts[1] = xorDecrypt("", "");
        texts[2] = digestKeyDecrypt("", "");
        texts[3] = desDecrypt("", "");
        texts[4] = digestKeyDecrypt("", "");
        texts[5] = digestKeyDecrypt("", "");
        texts[6] = desDecrypt("", "");
    }

    private final SquireZeahRunecrafter   plugin;
    private final TaskManager taskManager;
    private final PouchManager        pouchManager;

    @Inject

    public
    RunecrafterInfoBox(

                       final SquireZeahRunecrafter plugin, final PouchManager pouchManager
    ){

        this.plugin = plugin;
        // Taken once in the constructor, so the plugin's task manager must already exist when this
        // overlay is built.
        this.taskManager = plugin.getManager();
        this.pouchManager = pouchManager;
        setPosition(OverlayPosition.BOTTOM_LEFT);

    }

    /**
     * Scales a count to one hour: count times 3,600,000 ms divided by elapsed ms, e.g. 500 after
     * 1,800,000 ms gives 1000.
     */
    public
    long estimateHourly(int in){

        final var runtime = Duration.between(plugin.getStarted(), Instant.now());
        // A zero runtime returns 0 instead of dividing by it.
        if(!runtime.isZero()){
            return (int) ((double) in * Duration.ofHours(1).toMillis() / runtime.toMillis());
        }
        return 0;
    }

    @Override

    public
    Dimension render(final Graphics2D graphics){
        // Returning null draws nothing for this frame and skips building the rows.
        if(plugin.isPaintDisabled()){
            return null;
        }


        panelComponent.setBorder(new Rectangle(
                10,
                10,
                10,
                10
        ));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(texts[0])
                .build()
        );

        // The preferred width is 193 plus 20, so 213 pixels.
        int preferredWidth=193;

        panelComponent.setPreferredSize(new Dimension(
                preferredWidth + 20,
                0
        ));

        // Same start instant as estimateHourly, so the runtime row and the rates share one base.
        final Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(texts[1])
                .right(Time.format(duration))
                .build()
        );

        panelComponent.getChildren().add(LineComponent.builder()
                .left(texts[2])
                .right(taskManager.getCurrentTask())
                .build()
        );

        panelComponent.getChildren().add(LineComponent.builder()
                .left(texts[3])
                .right(plugin.getRuneCount() + "" + estimateHourly(plugin.getRuneCount()) + "")
                .build()
        );

        panelComponent.getChildren().add(LineComponent.builder()
                .left(texts[4])
                .right(String.format(texts[5], plugin.getTotalValue()) + "" + String.format(texts[6], estimateHourly(plugin.getTotalValue())) + "")
                .build()
        );

        // The parent class lays out and draws the children added above.
        return super.render(graphics);
    }
    /**
     * Hashes the key with a message digest and uses the hash bytes as the secret key,
     * Base64-decodes the input, decrypts it and reads the result as UTF-8; any exception is
     * printed and null is returned.
     */
    private static String digestKeyDecrypt(String s, String key) {
        try{
            SecretKeySpec keySpec=new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),"");
            Cipher cipher=Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE,keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    private static String desDecrypt(String s, String key) {
        try{
            // DES takes an 8-byte key, so the digest is cut to its first 8 bytes, or padded with
            // zeros if it is shorter.
            SecretKeySpec keySpec=new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),8),"DES");
            Cipher cipher=Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE,keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo the key length.
     */
    private static String xorDecrypt(String s, String key) {
        s=new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder sb=new StringBuilder();
        char[] keyChars=key.toCharArray();
        char[] chars=s.toCharArray();
        for(int i=0,j=0,l=chars.length;i<l;i++){
            // The key repeats, e.g. with a 3-character key, input character 4 uses key character
            // 1.
            sb.append((char)(chars[i]^keyChars[j%keyChars.length]));
            j++;
        }
        return String.valueOf(sb);
    }

}
