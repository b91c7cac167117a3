package com.telvovia.stbemu.player;

/**
 * Pairs a player class with its name. Both fields are set once in the package-private constructor and
 * never change afterwards.
 */
public class PlayerDescriptor {

    private Class<? extends BasePlayer> playerClass;
    private String playerName;

    /**
     * Player descriptor package private constructor, descriptors are created by PlayerManager
     */
    PlayerDescriptor(Class<? extends BasePlayer> playerClass, String playerName) {
        this.playerClass = playerClass;
        this.playerName = playerName;
    }

    public Class<? extends BasePlayer> getPlayerClass() {
        return playerClass;
    }

    public String getPlayerName() {
        return playerName;
    }
}
