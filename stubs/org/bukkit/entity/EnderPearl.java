// Stand-in for Bukkit's EnderPearl: a pearl in flight and who threw it.
package org.bukkit.entity;

public class EnderPearl extends Entity {

    private Player shooter;

    public EnderPearl(Player shooter) {
        super(EntityType.ENDER_PEARL, shooter.getLocation());
        this.shooter = shooter;
    }

    public Player getShooter() {
        return shooter;
    }

    public void setShooter(Player shooter) {
        this.shooter = shooter;
    }

    public String toString() {
        return "ender pearl at " + getLocation() + ", thrown by " + shooter.getDisplayName();
    }

}
