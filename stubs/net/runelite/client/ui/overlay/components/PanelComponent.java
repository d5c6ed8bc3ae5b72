// Stand-in for the game client's panel: not the client itself; no drawing engine, it answers its size.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PanelComponent {

    @Getter private final List<Object> children = new ArrayList<>();
    @Setter private Rectangle border;
    @Setter private Dimension preferredSize = new Dimension();

    public Dimension render(Graphics2D graphics) {
        children.clear();
        return preferredSize;
    }
}
