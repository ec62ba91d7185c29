// Stand-in for FML's FMLCommonSetupEvent: common setup on the mod bus; work enqueued here runs after it.
package net.neoforged.fml.event.lifecycle;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> queue;

    public FMLCommonSetupEvent(List<Runnable> queue) { this.queue = queue; }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(() -> {
            work.run();
            done.complete(null);
        });
        return done;
    }
}
