package com.telvovia.stbemu.player;

/**
 * Pairs a player class with an ID. Both fields are set once in the package-private constructor and
 * never change afterwards.
 */
public class PlayerDescriptor {

    private Class<? extends BasePlayer> playerClass;
    private String playerId;

    /**
     * Player descriptor package private constructor, descriptors are created by PlayerManager
     */
    PlayerDescriptor(Class<? extends BasePlayer> playerClass, String playerId) {
        this.playerClass = playerClass;
        this.playerId = playerId;
    }

    public Class<? extends BasePlayer> getPlayerClass() {
        return playerClass;
    }

    public String getPlayerId() {
        return playerId;
    }
}
