// Stand-in for the game client's interface widget: not the client itself.
package net.runelite.api.widgets;

import lombok.Value;

@Value
public class Widget {

    String text;
}
