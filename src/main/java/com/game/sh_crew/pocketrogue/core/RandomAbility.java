/*
 * Wraps four Ability values so one can be drawn at random. random() indexes the values list with
 * GameUtils.getRandomNumZeroStart, giving each constant an equal chance.
 */
package com.game.sh_crew.pocketrogue.core;

import java.util.Arrays;
import java.util.List;

public enum RandomAbility {
	Sleep(Ability.sleep) ,
	Freeze(Ability.freeze) ,
	Confuse(Ability.confuse) ,
	StatusDown(Ability.statusdown);
	
	private Ability ability;
	
	RandomAbility(Ability ability){
		this.ability = ability;
	}
	
	public static RandomAbility random() {
		  List<RandomAbility> l = Arrays.asList(RandomAbility.values());
		  return l.get(GameUtils.getRandomNumZeroStart(l.size()));
		}
	
	public Ability getAbility(){
		return this.ability;
	}

}
