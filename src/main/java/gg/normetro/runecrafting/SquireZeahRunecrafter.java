/*
 * Registers the runecrafting plugin with the client: it hands the framework its list of task
 * classes, adds the info box overlay on start and removes it on stop, and updates counters from
 * inventory events. The rune count and total value kept here are read by the info box when it
 * draws. The pouch count lives in PouchManager and is changed here from item removals.
 */
package gg.normetro.runecrafting;

import com.google.inject.Inject;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import gg.normetro.runecrafting.tasks.PouchManager;
import gg.normetro.runecrafting.tasks.BloodEssenceTask;
import gg.normetro.runecrafting.tasks.BreakEssenceTask;
import gg.normetro.runecrafting.tasks.CraftBloodRunesTask;
import gg.normetro.runecrafting.tasks.CreateDarkEssenceTask;
import gg.normetro.runecrafting.tasks.InitializationTask;
import gg.normetro.runecrafting.tasks.MineEssenceTask;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;

@PluginDescriptor(name = "Squire Zeah Runecrafter", enabledByDefault = false)
public
class SquireZeahRunecrafter extends SquirePlugin

{

    /**
     * Set to false on every start and not otherwise changed in this class.
     */
    @Getter @Setter private       boolean running;
    /**
     * Running total of item 565 added to the inventory; onStart does not reset it.
     */
    @Getter @Setter               private int     runeCount;
    /**
     * Each stack is priced when it is added, so the total keeps the price that held at that moment
     * rather than the current one.
     */
    @Getter @Setter               private int     totalValue;

    @Inject
    private EventBus eventBus;


    @Subscribe

    public
    void onConfigChanged(final ConfigChanged event){

    }


    @Override
    protected
    Class<?>[] tasks(){

        // The classes are handed to SquirePlugin in this array order.
        return new Class<?>[]{InitializationTask.class, MineEssenceTask.class, CreateDarkEssenceTask.class, BreakEssenceTask.class, CraftBloodRunesTask.class, BloodEssenceTask.class};
    }

    @Inject private       RunecrafterInfoBox infoBox;
    @Inject private       PouchManager       pouchManager;
    @Inject private       OverlayManager     overlayManager;

    @Override
    protected
    void onStart(){

        setRunning(false);
        // Puts the pouch count at -1 before any inventory event; removing item 7938 sets it to 0
        // and each removal of 13446 adds 4, so one such removal from the start value gives 3.
        pouchManager.setPouches(-1);
        overlayManager.add(infoBox);

    }

    @Override
    protected
    void onStop(){

        // Pairs with the add in onStart so the panel does not stay on screen after the plugin
        // stops.
        overlayManager.remove(infoBox);
    }

    @Subscribe

    public
    void onInventoryChanged(final InventoryChanged event){

        // Only removals and additions are handled; any other change type leaves all counters
        // untouched.
        if(event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_REMOVED)){
            if(event.getItemId() == 7938){
                pouchManager.setPouches(0);
            }
            if(event.getItemId() == 13446){
                // Adds 4 per removal, e.g. 0 becomes 4, then 8.
                pouchManager.setPouches(pouchManager.getPouches() + 4);
            }
        }

        if(event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_ADDED)){

            if(event.getItemId() == 565){
                setRuneCount(getRuneCount() + event.getAmount());
                // Value grows by unit price times amount, e.g. 20 runes at 300 each adds 6000.
                setTotalValue(getTotalValue() + (Prices.getItemPrice(event.getItemId()) * event.getAmount()));
            }
        }
    }

}
