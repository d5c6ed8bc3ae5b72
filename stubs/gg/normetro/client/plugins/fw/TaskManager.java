// Stand-in for the game client's task manager: not the client itself.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class TaskManager {

    @Getter private final List<Task> tasks = new ArrayList<>();
    @Getter private String currentTask = "Idle";

    // One loop tick: the first task, in the plug-in's order, that runs ends it
    public void loop() {
        for (Task task : tasks) {
            if (task.run()) {
                currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
                return;
            }
        }
        currentTask = "Idle";
    }
}
