// Stand-in for Factions, not the real thing: only the members PrizeChest calls, and a claim for the stand-in server.
package com.massivecraft.factions.entity;

public class Faction {
	private final String name;

	public Faction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
