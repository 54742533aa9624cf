// Stand-in for Bukkit's BukkitRunnable: a task the server runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long countdown;
    private long period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        countdown = delay;
        this.period = period;
        plugin.getServer().schedule(this);
    }

    // Called by the server each tick
    public void tick() {
        if (countdown-- > 0) return;
        run();
        countdown = period - 1;
    }

}
