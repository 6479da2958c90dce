package com.bravavo.game.config;

//the game's config, handed in through setConfig
public interface IGameConfig {
	//true when every key is in the config
	public boolean containsKeys(String[] keys);
}
