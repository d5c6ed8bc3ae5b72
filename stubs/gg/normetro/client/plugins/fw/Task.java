// Stand-in for the game client's task type: not the client itself.
package gg.normetro.client.plugins.fw;

public abstract class Task {

    public abstract boolean run();
}
