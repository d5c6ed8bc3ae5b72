// Stand-in for the game client's widget names: not the client itself.
package net.runelite.api.widgets;

public enum WidgetInfo {
    DIALOG_SPRITE_TEXT
}
