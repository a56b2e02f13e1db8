// Stand-in for Bukkit's Particle (not the real Bukkit): the particles EmotionalChat shows.
package org.bukkit;

public enum Particle {
    /**
     * Only these constants; Bukkit's Particle has many more.
     */
    CRIT, DUST_COLOR_TRANSITION, EXPLOSION_NORMAL, HEART, TOTEM, VILLAGER_ANGRY, VILLAGER_HAPPY, WATER_SPLASH;

    /** The data of DUST_COLOR_TRANSITION: dust that fades from one colour to another. */
    public static class DustTransition {
        private final Color fromColor;
        private final Color toColor;
        private final float size;

        public DustTransition(Color fromColor, Color toColor, float size) {
            this.fromColor = fromColor;
            this.toColor = toColor;
            this.size = size;
        }

        @Override
        public String toString() {
            return "dust " + fromColor + " to " + toColor + " size " + size;
        }
    }
}
