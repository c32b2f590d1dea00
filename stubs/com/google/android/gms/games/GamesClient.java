// Stand-in for the game service's GamesClient. There is no game service here: it keeps the
// signed-in local player and the achievements unlocked.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class GamesClient {
    private final Set<String> unlocked = new LinkedHashSet<>();
    private Player player;

    /** Signs in the local player. */
    public void connect() {
        player = new Player("Player");
    }

    /** The signed-in player, or null. */
    public Player getCurrentPlayer() {
        return player;
    }

    public Intent getAchievementsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    public void unlockAchievement(String id) {
        unlocked.add(id);
    }

    public Set<String> getUnlockedAchievements() {
        return unlocked;
    }
}
