// Stand-in for the game client that loads the plug-in: not the client itself; it does the client's part to start it.
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

public class StandInClient {

    // Every interact, useOn and walkTo, in the order made
    @Getter private static final List<String> recorded = new ArrayList<>();

    // An empty world, and the plug-in bound to its one instance, registered and started
    public static Injector load() {
        recorded.clear();
        Inventory.getItems().clear();
        TileObjects.getObjects().clear();
        Widgets.getOpen().clear();
        Prices.getTable().clear();
        Players.setLocal(null);
        SquireZeahRunecrafter plugin = new SquireZeahRunecrafter();
        Injector injector = Guice.createInjector(binder -> binder.bind(SquireZeahRunecrafter.class).toInstance(plugin));
        injector.getInstance(EventBus.class).register(plugin);
        plugin.start();
        return injector;
    }

    public static void main(String[] args) {
        Injector injector = load();
        SquireZeahRunecrafter plugin = injector.getInstance(SquireZeahRunecrafter.class);
        Players.setLocal(new Player(new WorldPoint(1761, 3852, 0), -1));
        TileObjects.getObjects().add(new TileObject(8975, 8975, new WorldPoint(1763, 3853, 0)));
        Prices.getTable().put(565, 400);

        for (int tick = 1; tick <= 3; tick++) {
            plugin.getManager().loop();
            System.out.println("tick " + tick + ": " + plugin.getManager().getCurrentTask() + " " + recorded);
            recorded.clear();
        }

        injector.getInstance(EventBus.class).post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 565, 20));
        System.out.println("runes " + plugin.getRuneCount() + ", value " + plugin.getTotalValue());

        renderOverlays(injector);
        plugin.stop();
    }

    // The overlay pass, once, on an off-screen image: an overlay that throws is reported and skipped
    public static void renderOverlays(Injector injector) {
        Graphics2D graphics = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
        for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays()) {
            try {
                System.out.println(overlay.getClass().getSimpleName() + " rendered at " + overlay.render(graphics));
            } catch (RuntimeException e) {
                System.out.println(overlay.getClass().getSimpleName() + " failed and is skipped: " + e);
            }
        }
    }
}
