// Stand-in for the game client's panel line: not the client itself.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class LineComponent {

    String left;
    String right;
}
