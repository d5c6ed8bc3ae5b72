// Stand-in for the game client's plug-in base class: not the client itself.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

public abstract class SquirePlugin {

    @Getter private final TaskManager manager = new TaskManager();
    @Getter private Instant started;
    @Getter @Setter private boolean paintDisabled;

    @Inject
    private Injector injector;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    public void start() {
        manager.getTasks().clear();
        for (Class<?> type : tasks()) {
            manager.getTasks().add((Task) injector.getInstance(type));
        }
        started = Instant.now();
        onStart();
    }

    public void stop() {
        onStop();
    }
}
