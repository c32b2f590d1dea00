// Stand-in for the game-service sample's BaseGameActivity. There is no sign-in service here:
// the player starts signed out, and a sign-in the player asks for signs in a local player.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends Activity {
    private final GamesClient gamesClient = new GamesClient();

    public GamesClient getGamesClient() {
        return gamesClient;
    }

    public boolean isSignedIn() {
        return gamesClient.getCurrentPlayer() != null;
    }

    public void beginUserInitiatedSignIn() {
        gamesClient.connect();
        onSignInSucceeded();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
