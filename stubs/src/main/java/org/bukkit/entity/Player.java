// Stand-in for Bukkit's Player (not the real Bukkit): prints, a line each, what the player receives.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final World world;
    private final Location location;
    private final PrintStream out;
    private boolean op;

    public Player(String name, World world, Location location, PrintStream out) {
        this.name = name;
        this.world = world;
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Ops have every permission, other players none of the plug-in's (all of them default to op). */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        out.println(name + " got message: " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println(name + " got sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, null);
    }

    /**
     * Prints the call instead of showing particles and accepts data of any type, whereas Bukkit
     * throws IllegalArgumentException when the data does not fit the particle.
     */
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, T data) {
        out.println(name + " got particle " + particle + " x" + count + " at " + location + " offset "
                + offsetX + " " + offsetY + " " + offsetZ + (data == null ? "" : " " + data));
    }
}
