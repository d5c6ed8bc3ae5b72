// Stand-in for the game client's panel title: not the client itself.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class TitleComponent {

    String text;
    Color color;
}
