package gg.normetro.runecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import gg.normetro.client.StandInClient;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;
import gg.normetro.runecrafting.tasks.CraftBloodRunesTask;
import gg.normetro.runecrafting.tasks.MineEssenceTask;
import gg.normetro.runecrafting.tasks.PouchManager;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SquireZeahRunecrafterTest {

    private static final WorldPoint MINE = new WorldPoint(1761, 3852, 0);

    private Injector injector;
    private SquireZeahRunecrafter plugin;
    private PouchManager pouches;
    private final List<String> recorded = StandInClient.getRecorded();

    @BeforeEach
    void load() {
        injector = StandInClient.load();
        plugin = injector.getInstance(SquireZeahRunecrafter.class);
        pouches = injector.getInstance(PouchManager.class);
        place(MINE, -1);
    }

    private static void place(WorldPoint point, int animation) {
        Players.setLocal(new Player(point, animation));
    }

    private static Item hold(int id, int count) {
        Item item = new Item(id, "item " + id);
        for (int i = 0; i < count; i++) {
            Inventory.getItems().add(item);
        }
        return item;
    }

    private static TileObject object(int id, int x, int y) {
        TileObject object = new TileObject(id, id, new WorldPoint(x, y, 0));
        TileObjects.getObjects().add(object);
        return object;
    }

    private void running() {
        plugin.setRunning(true);
        pouches.setPouches(0);
    }

    private String tick() {
        plugin.getManager().loop();
        return plugin.getManager().getCurrentTask();
    }

    private boolean run(Class<? extends Task> type) {
        return plugin.getManager().getTasks().stream().filter(type::isInstance).findFirst().orElseThrow().run();
    }

    @Test
    void startAndStopThroughTheClient() {
        OverlayManager overlays = injector.getInstance(OverlayManager.class);
        assertEquals(List.of(injector.getInstance(RunecrafterInfoBox.class)), overlays.getOverlays());
        assertEquals(-1, pouches.getPouches());
        assertFalse(plugin.isRunning());

        plugin.stop();
        assertTrue(overlays.getOverlays().isEmpty());
    }

    @Test
    void aTickRunsTheFirstReadyTaskAndNamesIt() {
        assertEquals("Initialization", tick());
        assertTrue(plugin.isRunning());
        assertEquals(0, pouches.getPouches());
        assertEquals("Mining Essence Blocks", tick());
    }

    @Test
    void initializationUsesTheFragmentsOrReadsTheirDialog() {
        Item fragments = hold(7938, 1);
        assertEquals("Initialization", tick());
        assertEquals(List.of("interact " + fragments), recorded);
        assertEquals(-1, pouches.getPouches());

        recorded.clear();
        Widgets.getOpen().put(WidgetInfo.DIALOG_SPRITE_TEXT, new Widget(null));
        tick();
        assertEquals(-5, pouches.getPouches());
        assertEquals("Idle", tick());
        assertTrue(recorded.isEmpty());
        assertFalse(plugin.isRunning());
    }

    @Test
    void miningUsesTheRunestoneInReachWhenIdle() {
        running();
        TileObject runestone = object(8975, 1763, 3853);
        assertEquals("Mining Essence Blocks", tick());
        assertEquals(List.of("interact " + runestone), recorded);

        recorded.clear();
        place(MINE, 625);
        tick();
        assertTrue(recorded.isEmpty());
    }

    @Test
    void miningWalksToTheMineOrUsesTheRocksNorthOfIt() {
        running();
        place(new WorldPoint(1700, 3800, 0), -1);
        tick();
        place(new WorldPoint(1720, 3880, 0), -1);
        tick();
        TileObject rocks = object(34741, 1740, 3872);
        tick();
        assertEquals(List.of("walk to " + MINE, "walk to " + new WorldPoint(1761, 3875, 0), "interact " + rocks), recorded);
    }

    @Test
    void miningIsSkippedWhileNotRunningOrFull() {
        object(8975, 1763, 3853);
        assertFalse(run(MineEssenceTask.class));
        running();
        hold(995, 28);
        assertFalse(run(MineEssenceTask.class));
        assertTrue(recorded.isEmpty());
    }

    @Test
    void darkAltarUsedWithinFiveTilesElseWalkedTo() {
        running();
        hold(13445, 28);
        place(new WorldPoint(1718, 3882, 0), -1);
        object(27979, 1724, 3882);
        assertEquals("Creating Dark Essence", tick());
        TileObject near = object(27979, 1723, 3882);
        tick();
        assertEquals(List.of("walk to " + new WorldPoint(1718, 3882, 0), "interact " + near), recorded);
    }

    @Test
    void bloodAltarUsedWhenReadyElseWalkedTo() {
        running();
        hold(13445, 1);
        hold(7938, 1);
        WorldPoint altarPoint = new WorldPoint(1719, 3828, 0);
        place(altarPoint, -1);
        assertTrue(run(CraftBloodRunesTask.class));
        TileObject altar = object(27978, 1716, 3826);
        assertTrue(run(CraftBloodRunesTask.class));
        assertEquals(List.of("walk to " + altarPoint, "interact " + altar), recorded);
    }

    @Test
    void bloodEssenceActivatedOnlyWithoutAnActiveOneAndWithRoom() {
        pouches.setPouches(0);
        Item inactive = hold(26390, 1);
        assertEquals("Activating Blood Essence", tick());
        hold(26392, 1);
        assertEquals("Idle", tick());
        Inventory.getItems().removeIf(item -> item.getId() == 26392);
        hold(995, 27);
        assertEquals("Idle", tick());
        assertEquals(List.of("interact " + inactive), recorded);
    }

    @Test
    void inventoryEventsTrackRunesValueAndFragments() {
        EventBus eventBus = injector.getInstance(EventBus.class);
        Prices.getTable().put(565, 300);
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 565, 10));
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 565, 10));
        assertEquals(10, plugin.getRuneCount());
        assertEquals(3000, plugin.getTotalValue());

        pouches.setPouches(12);
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 7938, 1));
        assertEquals(0, pouches.getPouches());
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 13446, 1));
        assertEquals(4, pouches.getPouches());
    }

    @Test
    void infoBoxShowsRuntimeTaskAndRunesUnlessPaintIsDisabled() {
        RunecrafterInfoBox infoBox = injector.getInstance(RunecrafterInfoBox.class);
        plugin.setPaintDisabled(true);
        assertNull(infoBox.render(null));
        assertTrue(infoBox.getPanelComponent().getChildren().isEmpty());

        plugin.setPaintDisabled(false);
        tick();
        plugin.setRuneCount(7);
        StandInClient.renderOverlays(injector);
        List<Object> lines = infoBox.getPanelComponent().getChildren();
        assertTrue(((LineComponent) lines.get(1)).getRight().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Initialization", ((LineComponent) lines.get(2)).getRight());
        assertTrue(((LineComponent) lines.get(3)).getRight().startsWith("7"));
    }
}
