// Stand-in for Factions, not the real thing: only the members PrizeChest calls, and a claim for the stand-in server.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.massivecore.ps.PS;

/** Which faction claimed each chunk; every other chunk is wilderness. */
public class BoardColl {
	private static final BoardColl INSTANCE = new BoardColl();
	private static final Faction WILDERNESS = new Faction("§2Wilderness");

	private final Map<PS, Faction> claims = new HashMap<>();

	public static BoardColl get() {
		return INSTANCE;
	}

	public Faction getFactionAt(PS ps) {
		return claims.getOrDefault(ps, WILDERNESS);
	}

	public void setFactionAt(PS ps, Faction faction) {
		claims.put(ps, faction);
	}
}
